/*
 * Sends a grab request when the user taps a red pack view, to the room's channels for
 * activity.mRoomNumber.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

class AudioPushRedPackListener extends RedPackFramLayout.Listener {
    final AudioPushActivity activity;

    AudioPushRedPackListener(AudioPushActivity activity) {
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
