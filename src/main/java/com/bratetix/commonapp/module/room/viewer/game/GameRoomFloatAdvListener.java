/*
 * Routes the floating advert panel's three buttons to the activity's ShouHu, GuiZu and game list
 * views, each after the base handler runs.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;

class GameRoomFloatAdvListener extends FloatAdvFL.GameClickListener {
    final GameRoomActivity activity;

    GameRoomFloatAdvListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenShouhu() {
        super.onOpenShouhu();
        activity.showShouHuList();
    }

    @Override
    public void onOpenGuizu() {
        super.onOpenGuizu();
        activity.showGuiZuList();
    }

    @Override
    public void onOpenGame() {
        super.onOpenGame();
        activity.showGameList();
    }
}
