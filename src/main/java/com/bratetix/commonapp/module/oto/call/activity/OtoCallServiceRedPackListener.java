/*
 * Works like the plain red-pack grab listener, but for the service red-packet layout. It records
 * hbUid, then sends the grab to RoomService if that is running and to roomConnectHelper if it is
 * present.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

/**
 * ServiceRedPackFramLayout 抢红包监听
 */
class OtoCallServiceRedPackListener extends ServiceRedPackFramLayout.RedPackListener {
    final OtoCallActivity activity;

    OtoCallServiceRedPackListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGrabRedPack(String gift) {
        // Overwrites any id from an earlier grab, whichever layout it came from, because both
        // listeners write the same field.
        activity.hbUid = gift;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().grabRedPacket(activity.mRoomNumber, gift, true);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.grabRedPacket(activity.mRoomNumber, gift, true);
        }
    }
}
