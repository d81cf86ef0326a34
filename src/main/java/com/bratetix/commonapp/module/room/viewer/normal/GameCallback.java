/*
 * When a DaShang game starts, sends its key as a DaShang gift from the current user to the room
 * owner through each available room channel.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.DaShangTip;

class GameCallback extends DaShangTip.Listener {
	final FullScreenPullActivity activity;

	GameCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGameStart(String key) {
		if (RoomService.isRunning()) {
			// Both numeric arguments are fixed at 1, and the two empty strings and the trailing
			// null are passed as they are; showid and the room number come from the activity.
			RoomService.getInstance().sendDaShangGift(key, 1, 1, activity.mRoomInfo.userid, "", activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber, null);
		}
		if (activity.roomConnectHelper != null) {
			activity.roomConnectHelper.sendDaShangGift(key, 1, 1, activity.mRoomInfo.userid, "", activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber, null);
		}
	}
}
