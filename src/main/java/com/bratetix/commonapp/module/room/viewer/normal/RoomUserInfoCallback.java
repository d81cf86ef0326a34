/*
 * Once the LianMai apply confirm dialog reports that the connection is ready, sends a LianMai
 * application to the room owner over each available channel.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.lianmai.dialog.LianMaiApplyConfirmDialog;

class RoomUserInfoCallback extends LianMaiApplyConfirmDialog.Listener {
	final FullScreenPullActivity activity;

	RoomUserInfoCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnectReady() {
		super.onConnectReady();
		if (RoomService.isRunning()) {
			// Same request as the one LianMaiConnectedCallback sends: the current user's number,
			// id, avatar update time and nickname.
			RoomService.getInstance().applyLianMai(activity.mRoomInfo.userid, activity.mUserInfo.usernumber, activity.mUserInfo.userid, activity.mUserInfo.update_avatar_time, activity.mUserInfo.nickname);
		}
		if (activity.roomConnectHelper != null) {
			activity.roomConnectHelper.applyLianMai(activity.mRoomInfo.userid, activity.mUserInfo.usernumber, activity.mUserInfo.userid, activity.mUserInfo.update_avatar_time, activity.mUserInfo.nickname);
		}
	}
}
