/*
 * Applies a game picked from the game list to the start-show view by showing its name beside the
 * clear button and storing its game id.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.dialog.game.GameListListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class OwnerGameSelectListener extends GameListListener {
    final StartShowView owner;

    OwnerGameSelectListener(StartShowView owner) {
        this.owner = owner;
    }

    @Override
    public void onGameSelect(GameItem gameItem) {
        // Only the view update depends on these views; the id is stored either way.
        if (owner.iv_disablegame != null) {
            owner.iv_disablegame.setVisibility(View.VISIBLE);
            owner.tv_addgame.setText(gameItem.name);
        }
        owner.mGameId = gameItem.gameid;
    }
}
