/*
 * On a grab, stores the red packet id in activity.hbUid. When roomConnectHelper is set, it then
 * asks the helper to grab that packet in the current room.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

class RedPackListener extends RedPackFramLayout.RedPackActionListener {

    private final VideoRoomActivity activity;

    RedPackListener(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGrab(String hbid) {
        // hbUid is recorded even when no grab request can be sent.
        activity.hbUid = hbid;
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.grabRedPacket(activity.mRoomNumber, hbid, true);
        }
    }
}
