/*
 * Relays actions from the GuanLiDialog to the owning GameRoomActivity. Toggling, blacklisting and
 * removing a user go to the activity's roomConnectHelper with the current room number. The
 * list-opening actions run the base handler first and then call back into the activity.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.popup.GuanLiDialog;

class GameRoomAdminListener extends GuanLiDialog.GuanLiListener {
    final GameRoomActivity activity;

    GameRoomAdminListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserToggle(String userid, boolean isadmin) {
        // Only the room number and user id reach switchAdmin; the isadmin argument is not
        // forwarded.
        activity.roomConnectHelper.switchAdmin(activity.mRoomNumber, userid);
    }


    @Override
    public void onOpenBlack() {
        super.onOpenBlack();
        activity.openBlackList();
    }

    @Override
    public void onOpenAdmin() {
        super.onOpenAdmin();
        activity.openAdminList();
    }

    @Override
    public void onClearAll() {
        activity.roomConnectHelper.clearAll();
    }

    @Override
    public void onUserSelect(String userid) {
        super.onUserSelect(userid);
        activity.roomConnectHelper.blackUser(activity.mRoomNumber, userid);
    }

    @Override
    public void onRemove(String userid) {
        activity.roomConnectHelper.removeBlackUser(activity.mRoomNumber, userid);
    }
}
