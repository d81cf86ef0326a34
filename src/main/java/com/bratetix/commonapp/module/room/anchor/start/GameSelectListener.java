/*
 * Applies a game picked from the game list to the activity by showing its name beside the clear
 * button and storing the game id for starting the show.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.dialog.game.GameListListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class GameSelectListener extends GameListListener {
    final StartShowActivity activity;

    GameSelectListener(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelect(GameItem gameItem) {
        // Only the view update depends on these views; the id is stored either way.
        if (activity.iv_disablegame != null) {
            activity.iv_disablegame.setVisibility(View.VISIBLE);
            activity.tv_addgame.setText(gameItem.name);
        }
        activity.mGameId = gameItem.gameid;
    }
}
