/*
 * Forwards the admin list's remove-admin action from the audio room screen to the room backends,
 * using the activity's current room number and the chosen user id.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;

class AdminUserActionListener extends AdminUserRL.AdminUserListener {
    final AudioPullActivity activity;

    AdminUserActionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemoveAdmin(String userid) {
        super.onRemoveAdmin(userid);
        // Each backend is checked on its own, so if RoomService is running and roomConnectHelper
        // is set, both receive the request.
        if (RoomService.isRunning()) {
            RoomService.getInstance().removeAdmin(activity.mRoomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.removeAdmin(activity.mRoomNumber, userid);
        }
    }
}
