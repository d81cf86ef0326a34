/*
 * After the base handling, shows the chosen type's typename in the settings screen's tv_roomtype
 * and stores its voice_type in newRoomType, which submit compares against the original type.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import com.bratetix.commonapp.module.room.extra.audio.edit.VoiceRoomTypeDialog;
import com.bratetix.commonapp.module.room.extra.audio.setting.VoiceRoomTypeConfig;

class RoomTypeSelectCallback extends VoiceRoomTypeDialog.TypeSelectListener {

    final RoomSettingActivity activity;

    RoomTypeSelectCallback(RoomSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTypeSelected(VoiceRoomTypeConfig voiceRoomTypeConfig) {
        super.onTypeSelected(voiceRoomTypeConfig);
        activity.tv_roomtype.setText(voiceRoomTypeConfig.typename);
        activity.newRoomType = voiceRoomTypeConfig.voice_type;
    }

}
