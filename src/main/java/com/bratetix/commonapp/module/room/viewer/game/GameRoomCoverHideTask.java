/*
 * Runnable that sets the activity's iv_cover to GONE, so the cover image neither draws nor takes
 * layout space; like any view change, it must run on the main thread.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import android.view.View;

class GameRoomCoverHideTask implements Runnable {
    final GameRoomActivity activity;

    GameRoomCoverHideTask(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.iv_cover.setVisibility(View.GONE);
    }
}
