/*
 * Handles the ShouHu list. Tapping a user opens that user's info card, and the open button calls
 * toKaiShouHu on the activity, each after the base handler runs.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;

class GameRoomShouHuListener extends ShouHuListView.ShouHuListListener {
    final GameRoomActivity activity;

    GameRoomShouHuListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        activity.showUserInfo(userid, null);
    }

    @Override
    public void onOpenClick() {
        super.onOpenClick();
        activity.toKaiShouHu();
    }
}
