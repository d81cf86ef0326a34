/*
 * Routes taps on the floating game bar to AudioPullActivity. The emoji and game-list buttons open
 * their lists, and onGame dispatches on the game's tag string to the matching activity method.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

class FloatAdvListener extends FloatAdvFL.GameClickListener {
    final AudioPullActivity activity;

    FloatAdvListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiSvga() {
        super.onEmojiSvga();
        activity.showEmojiSvgaList();
    }

    @Override
    public void onOpenGame() {
        super.onOpenGame();
        activity.showGameList();
    }

    @Override
    public void onGame(FloatAdvFL.GameInfo info) {
        super.onGame(info);
        if ("choujiang".equals(info.game_tag)) {
            activity.openChouJiangGame();
        } else if ("shaizi".equals(info.game_tag)) {
            activity.randomShaiZi();
        } else if ("zadan".equals(info.game_tag)) {
            activity.openZaDanGame();
        } else if ("url".equals(info.game_tag)) {
            // Only the "url" tag passes the game's URL and size. A tag matching none of the four
            // branches does nothing.
            activity.openUrlGame(info.game_url, info.getGameHW());
        }
    }
}
