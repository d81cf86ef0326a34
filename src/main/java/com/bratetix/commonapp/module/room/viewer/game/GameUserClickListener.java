/*
 * Forwards a user picked in a RoomLQAdvListView to the game room activity, which opens that user's
 * info after the base select has run.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;

class GameUserClickListener extends RoomLQAdvListView.SelectListener {
    final GameRoomActivity activity;

    GameUserClickListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void select(String item) {
        super.select(item);
        this.activity.showUserInfo(item, null);
    }
}
