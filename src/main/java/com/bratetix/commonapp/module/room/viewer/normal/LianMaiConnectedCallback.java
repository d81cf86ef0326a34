/*
 * Sends a LianMai application to the room owner when the status dialog reports a connection, then
 * marks the dialog's LianMai status as true.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.lianmai.dialog.LianMaiUserStatusDialog;

class LianMaiConnectedCallback extends LianMaiUserStatusDialog.Listener {
	final FullScreenPullActivity activity;

	LianMaiConnectedCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLianMaiConnected() {
		super.onLianMaiConnected();
		if (RoomService.isRunning()) {
			// The request carries the current user's number, id, avatar update time and nickname,
			// and is addressed to the room owner's userid.
			RoomService.getInstance().applyLianMai(activity.mRoomInfo.userid, activity.mUserInfo.usernumber, activity.mUserInfo.userid, activity.mUserInfo.update_avatar_time, activity.mUserInfo.nickname);
		}
		if (activity.roomConnectHelper != null) {
			activity.roomConnectHelper.applyLianMai(activity.mRoomInfo.userid, activity.mUserInfo.usernumber, activity.mUserInfo.userid, activity.mUserInfo.update_avatar_time, activity.mUserInfo.nickname);
		}
		// Runs whether or not either channel sent the request.
		activity.lianMaiUserStatusDialog.setLianMaiStatus(true);
	}
}
