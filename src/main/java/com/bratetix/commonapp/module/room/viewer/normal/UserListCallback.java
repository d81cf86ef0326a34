/*
 * Opens the user info card for a uid picked in the room user list, passing null as the second
 * argument.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;

class UserListCallback extends RoomUserListRL.UserClickListener {
	final FullScreenPullActivity activity;

	UserListCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserSelected(String uid) {
		activity.showUserInfo(uid, null);
	}
}
