/*
 * Opens the user info card for a user tapped in the normal room user list, passing null as the
 * second argument and skipping the base handler.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;

class GameRoomUserListListener extends RoomUserListRL.UserListListener {
    final GameRoomActivity activity;

    GameRoomUserListListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        activity.showUserInfo(userid, null);
    }

}
