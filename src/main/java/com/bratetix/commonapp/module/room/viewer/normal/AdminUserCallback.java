/*
 * Forwards an admin assignment from the admin user list to the room's two connection channels,
 * using the activity's current room number and the given uid.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;

class AdminUserCallback extends AdminUserRL.AdminActionListener {
	final FullScreenPullActivity activity;

	AdminUserCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdminUserSet(String uid) {
		super.onAdminUserSet(uid);
		// The two checks are independent, so when the service is running and the helper exists,
		// both send setAdmin.
		if (RoomService.isRunning()) {
			RoomService.getInstance().setAdmin(activity.mRoomNumber, uid);
		}
		if (activity.roomConnectHelper != null) {
			activity.roomConnectHelper.setAdmin(activity.mRoomNumber, uid);
		}
	}
}
