/*
 * A game-list callback that shows the picked game's name on the voice start screen and stores its
 * gameid in the activity's mGameId.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.dialog.game.GameListListener;
import com.bratetix.commonapp.pojo.game.GameItem;

/** The voice start screen's game pick: shows the game's name and keeps its id. */
class VoiceGameSelectListener extends GameListListener {
    final StartVoiceShowActivity activity;

    VoiceGameSelectListener(StartVoiceShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelect(GameItem gameItem) {
        // The labels update only if the views exist, but the id is stored either way, so the pick
        // is kept even when the views are not bound.
        if (activity.iv_disablegame != null) {
            activity.iv_disablegame.setVisibility(View.VISIBLE);
            activity.tv_addgame.setText(gameItem.name);
        }
        activity.mGameId = gameItem.gameid;
    }
}
