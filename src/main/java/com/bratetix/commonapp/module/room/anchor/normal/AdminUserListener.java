/*
 * Forwards an admin removal chosen in the admin list view to both of the activity's room channels,
 * after the parent handler runs.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;

class AdminUserListener extends AdminUserRL.AdminListener {
    final FullScreenPushActivity activity;

    AdminUserListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemoveAdmin(String userid) {
        super.onRemoveAdmin(userid);
        // The running RoomService and a non-null roomConnectHelper are checked separately, so the
        // removal can be sent through both channels or through neither.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().removeAdmin(activity.mRoomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.removeAdmin(activity.mRoomNumber, userid);
        }
    }
}
