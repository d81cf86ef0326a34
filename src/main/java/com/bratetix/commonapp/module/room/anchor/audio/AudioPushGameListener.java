/*
 * Turns clicks in the floating game panel into activity calls: the emoji and game-list buttons
 * open their lists, and a chosen game item starts the game that matches its tag.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

class AudioPushGameListener extends FloatAdvFL.GameClickListener {


    final AudioPushActivity activity;

    AudioPushGameListener(AudioPushActivity activity) {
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
    public void onGame(FloatAdvFL.GameInfo item) {
        super.onGame(item);
        // Dispatch on game_tag; the literal comes first, so a null tag matches nothing, and a tag
        // not listed here does nothing.
        if ("choujiang".equals(item.game_tag)) {
            activity.openChouJiangGame();
        } else if ("shaizi".equals(item.game_tag)) {
            activity.randomShaiZi();
        } else if ("zadan".equals(item.game_tag)) {
            activity.openZaDanGame();
        } else if ("url".equals(item.game_tag)) {
            //自定义网址的游戏
            activity.openUrlGame(item.game_url, item.getGameHW());
        }
    }
}
