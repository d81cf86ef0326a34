/*
 * Turns a click on an entry in the admin user list into a switchAdmin request for that user in the
 * activity's current room, after the base click handler runs.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;

class GameRoomAdminUserListener extends AdminUserRL.AdminUserListener {
    final GameRoomActivity activity;

    GameRoomAdminUserListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        activity.roomConnectHelper.switchAdmin(activity.mRoomNumber, userid);
    }
}
