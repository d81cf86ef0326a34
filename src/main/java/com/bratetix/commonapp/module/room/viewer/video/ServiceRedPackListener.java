/*
 * Handles grabs from ServiceRedPackFramLayout. It records hbid in activity.hbUid, then grabs that
 * packet in the current room through roomConnectHelper when the helper is set.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

class ServiceRedPackListener extends ServiceRedPackFramLayout.ServiceRedPackActionListener {
    private final VideoRoomActivity activity;

    ServiceRedPackListener(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGrab(String hbid) {
        activity.hbUid = hbid;
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.grabRedPacket(activity.mRoomNumber, hbid, true);
        }
    }
}
