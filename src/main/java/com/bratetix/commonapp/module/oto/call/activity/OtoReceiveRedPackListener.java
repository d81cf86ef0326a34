/*
 * When the user grabs a red packet on the receive screen, stores its id as hbUid and sends a grab
 * request on each available room channel.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

class OtoReceiveRedPackListener extends RedPackFramLayout.RedPackListener {
    final OtoReceiveActivity activity;

    OtoReceiveRedPackListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGrabRedPack(String gift) {
        // Stored before either send and even when no channel exists, so it always holds the most
        // recent grab.
        activity.hbUid = gift;
        if (RoomService.isServiceRunning()) {
            // The true flag is forwarded unchanged to both channels.
            RoomService.getInstance().grabRedPacket(activity.mRoomNumber, gift, true);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.grabRedPacket(activity.mRoomNumber, gift, true);
        }

    }
}
