/*
 * Keeps the message list and edit view clear of the soft keyboard. When the keyboard hides, it
 * resets both and, if the web view is translated up and not locked, finishes the upward
 * transition.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.edit.EditKeyboardListener;

class GameRoomEditListener extends EditKeyboardListener {
    final GameRoomActivity activity;

    GameRoomEditListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShow(int height) {
        super.onKeyboardShow(height);
        activity.roomEditView.setEditBottom(height);
        // Shifts messages up by the keyboard height less the edit view's extra height over the
        // icon bar; a 600 keyboard, a 150 edit view and a 100 icon bar give -600 + (150 - 100) =
        // -550.
        activity.roomMsgRL.offsetY(-height+ (activity.roomEditView.getViewHeight() - activity.bottomIconView.getViewHeight()));
    }

    @Override
    public void onKeyboardHide() {
        super.onKeyboardHide();
        activity.roomEditView.setEditBottom(0);
        activity.roomMsgRL.setVerticalOffset(0);
        if(activity.roomWebRL.isViewTransUp()){
            if (activity.roomWebRL.isTransLocked()) {
                return;
            }
            activity.doneTransViewUp();
        }
    }


}
