/*
 * Relays the start and stop actions from the team PK finish tip to the room, calling startLikeYy
 * or stopLikeYy on each channel that is available.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkFinishTip;

class LikeYyCallback extends TeamPkFinishTip.Listener {
	final FullScreenPullActivity activity;

	LikeYyCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLikeYyStart() {
		super.onLikeYyStart();
		if (RoomService.isRunning()) {
			// These calls take no room number, and the service and helper checks are independent
			// of each other.
			RoomService.getInstance().startLikeYy();
		}
		if (activity.roomConnectHelper != null) {
			activity.roomConnectHelper.startLikeYy();
		}
	}

	@Override
	public void onLikeYyStop() {
		super.onLikeYyStop();
		if (RoomService.isRunning()) {
			RoomService.getInstance().stopLikeYy();
		}
		if (activity.roomConnectHelper != null) {
			activity.roomConnectHelper.stopLikeYy();
		}
	}
}
