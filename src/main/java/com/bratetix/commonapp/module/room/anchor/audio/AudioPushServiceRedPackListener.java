/*
 * Sends a grab request from the service red pack view to the room's channels for
 * activity.mRoomNumber, the same way AudioPushRedPackListener does.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

class AudioPushServiceRedPackListener extends ServiceRedPackFramLayout.Listener {

    final AudioPushActivity activity;

    AudioPushServiceRedPackListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGrab(String uid) {
        // The uid is stored on the activity before sending, so it is set even when neither channel
        // is available.
        activity.hbUid = uid;
        if (RoomService.isRunning()) {
            RoomService.getInstance().grabHongBao(activity.mRoomNumber, uid, true);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.grabHongBao(activity.mRoomNumber, uid, true);
        }
    }
}
