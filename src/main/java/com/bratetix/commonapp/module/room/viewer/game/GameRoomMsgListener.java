/*
 * Opens the user info card for a user tapped in the room message list; the base handler is not
 * called, and the second argument is null.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

class GameRoomMsgListener extends RoomMsgRL.UserClickListener {
    final GameRoomActivity activity;

    GameRoomMsgListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String uid) {
        activity.showUserInfo(uid, null);
    }
}
