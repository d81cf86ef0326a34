/*
 * Turns a click on an entry in the blacklist view into a removeBlackUser request for that user in
 * the activity's current room, after the base click handler runs.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

class GameRoomBlackUserListener extends BlackUserRL.BlackUserListener {
    final GameRoomActivity activity;

    GameRoomBlackUserListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        activity.roomConnectHelper.removeBlackUser(activity.mRoomNumber, userid);
    }
}
