/*
 * Forwards a blacklist action from the black user list to the room, using the activity's current
 * room number and the given uid.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

class BlackUserCallback extends BlackUserRL.Listener {
	final FullScreenPullActivity activity;

	BlackUserCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserBlacklisted(String uid) {
		super.onUserBlacklisted(uid);
		// Service and helper are checked separately, so both send blackUser when both are
		// available.
		if (RoomService.isRunning()) {
			RoomService.getInstance().blackUser(activity.mRoomNumber, uid);
		}
		if (activity.roomConnectHelper != null) {
			activity.roomConnectHelper.blackUser(activity.mRoomNumber, uid);
		}
	}
}
