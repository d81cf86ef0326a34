/*
 * Maps clicks on the floating game view to activity actions. A game entry is dispatched by its
 * tag, and the three open buttons each show a list.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

class FloatAdvListener extends FloatAdvFL.GameClickListener {
    final FullScreenPushActivity activity;

    FloatAdvListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGame(FloatAdvFL.GameInfo game) {
        super.onGame(game);
        // Tags are matched exactly and are case-sensitive, with the literal first so a null tag
        // does not throw. An unknown tag does nothing. Only the "url" case passes the game's URL
        // and its getGameHW() result.
        if ("choujiang".equals(game.game_tag)) {
            activity.openChouJiangGame();
        } else if ("shaizi".equals(game.game_tag)) {
            activity.randomShaiZi();
        } else if ("zadan".equals(game.game_tag)) {
            activity.openZaDanGame();
        } else if ("url".equals(game.game_tag)) {
            activity.openUrlGame(game.game_url, game.getGameHW());
        }
    }

    @Override
    public void onOpenGame() {
        super.onOpenGame();
        activity.showGameList();
    }

    @Override
    public void onOpenGuizu() {
        super.onOpenGuizu();
        activity.showGuiZuList();
    }

    @Override
    public void onOpenShouhu() {
        super.onOpenShouhu();
        activity.showShouHuList();
    }
}
