/*
 * Opens the activity's GuiZu list when the GuiZu icon is tapped, after the base handler runs.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;

class GameRoomGuiZuIconListener extends GuiZuIconView.GuiZuIconListener {
    final GameRoomActivity activity;

    GameRoomGuiZuIconListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenGuizu() {
        super.onOpenGuizu();
        activity.showGuiZuList();
    }
}
