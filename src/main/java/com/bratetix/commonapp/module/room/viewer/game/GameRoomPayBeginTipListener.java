/*
 * Overrides only the close callback, running the base behaviour first and then finishing the game
 * room activity.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTip;

/**
 * The pay start tip of a game room: closing it leaves the room, confirming goes on watching.
 */
class GameRoomPayBeginTipListener extends PayBeginTip.Listener {
    final GameRoomActivity activity;

    GameRoomPayBeginTipListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayDialogClosed() {
        super.onPayDialogClosed();
        // Finish comes after super so that the base's close handling still runs.
        activity.finish();
    }
}
