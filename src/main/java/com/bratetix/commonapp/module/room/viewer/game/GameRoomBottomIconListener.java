/*
 * Maps the buttons of the room's bottom icon bar to activity actions, such as opening the gift,
 * game, share, message, Wan or more-function views. Every override calls the base handler first.
 * onIconG, onIconH and onIconI add nothing beyond that call.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

class GameRoomBottomIconListener extends RoomBottomIconView.BottomIconListener {
    final GameRoomActivity activity;

    GameRoomBottomIconListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLqAdvClick() {
        super.onLqAdvClick();
        activity.showLQAdvList();
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        activity.showMoreFunction();
    }

    @Override
    public void onWanClick() {
        super.onWanClick();
        activity.showWanList();
    }

    @Override
    public void onGiftClick() {
        super.onGiftClick();
        activity.iconGiftClick();
    }

    @Override
    public void onIconHide() {
        super.onIconHide();
        // Hiding the icons first completes the activity's downward view transition and then shows
        // the text edit view.
        activity.doneTransViewDown();
        activity.roomEditView.showEdit();
    }

    /**
     * Only the base handler runs here; the activity is not involved.
     */
    @Override
    public void onIconG() {
        super.onIconG();
    }

    @Override
    public void onArrowClick() {
        super.onArrowClick();
        activity.iconArrowClick();
    }

    @Override
    public void onIconH() {
        super.onIconH();
    }

    @Override
    public void onIconI() {
        super.onIconI();
    }

    @Override
    public void onMessageClick() {
        super.onMessageClick();
        activity.showMessageActivity();
    }

    @Override
    public void onGameClick() {
        super.onGameClick();
        activity.iconGameClick();
    }

    @Override
    public void onShareClick() {
        super.onShareClick();
        activity.showRoomShare();
    }
}
