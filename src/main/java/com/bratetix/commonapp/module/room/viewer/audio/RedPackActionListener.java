/*
 * Sends a grab request for the tapped red pack to the room backends for the current room, after
 * recording its id in hbUid.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

class RedPackActionListener extends RedPackFramLayout.RedPackListener {
    final AudioPullActivity activity;

    RedPackActionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGrabRedPack(String rpid) {
        activity.hbUid = rpid;
        if (RoomService.isRunning()) {
            // Both calls pass true as the third argument; each backend is checked separately.
            RoomService.getInstance().grabRedPack(activity.mRoomNumber, rpid, true);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.grabRedPack(activity.mRoomNumber, rpid, true);
        }
    }
}
