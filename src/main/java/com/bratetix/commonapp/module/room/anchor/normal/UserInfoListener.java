/*
 * When a user in the room user list is clicked, asks the activity to show that user's info.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;

class UserInfoListener extends RoomUserListRL.UserClickListener {
    final FullScreenPushActivity activity;

    UserInfoListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        // null is passed as the second argument.
        activity.showUserInfo(userid, null);
    }
}
