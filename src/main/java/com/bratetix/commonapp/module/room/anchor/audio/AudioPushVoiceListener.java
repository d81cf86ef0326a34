/*
 * Sends a confirmed value clear from ClearValueConfirmTip to RoomService when running and to
 * roomConnectHelper when set.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.mic.ClearValueConfirmTip;

class AudioPushVoiceListener extends ClearValueConfirmTip.Listener {

    final AudioPushActivity activity;

    AudioPushVoiceListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int pos) {
        if (RoomService.isRunning()) {
            // pos is sent unchanged; no room number is sent with it.
            RoomService.getInstance().clearValue(pos);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.clearValue(pos);
        }
    }
}
