/*
 * Sends a grab request for a red pack tapped in ServiceRedPackFramLayout to the room backends for
 * the current room, after storing its id in hbUid.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

class ServiceRedPackActionListener extends ServiceRedPackFramLayout.ServiceRedPackListener {

    final AudioPullActivity activity;

    ServiceRedPackActionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGrabRedPack(String rpid) {
        activity.hbUid = rpid;
        // Both calls pass true as the third argument, and RoomService and roomConnectHelper are
        // checked separately.
        if (RoomService.isRunning()) {
            RoomService.getInstance().grabRedPack(activity.mRoomNumber, rpid, true);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.grabRedPack(activity.mRoomNumber, rpid, true);
        }
    }
}
