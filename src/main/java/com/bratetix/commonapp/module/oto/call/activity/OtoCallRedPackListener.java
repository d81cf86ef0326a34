/*
 * When the user grabs a red packet, stores its id on the activity as hbUid and sends a grab
 * request through each room channel that is available.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

class OtoCallRedPackListener extends RedPackFramLayout.RedPackListener {
    final OtoCallActivity activity;

    OtoCallRedPackListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGrabRedPack(String gift) {
        // Set even when neither channel is available, so hbUid always holds the last id grabbed.
        activity.hbUid = gift;
        if (RoomService.isServiceRunning()) {
            // The true flag is passed unchanged to both channels.
            RoomService.getInstance().grabRedPacket(activity.mRoomNumber, gift, true);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.grabRedPacket(activity.mRoomNumber, gift, true);
        }

    }
}
