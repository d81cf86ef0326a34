/*
 * Moves the edit bar and the room message list to follow the soft keyboard, and puts both back
 * when the keyboard hides.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.edit.EditKeyboardListener;

class KeyboardHeightListener extends EditKeyboardListener {

    final AudioPushActivity pushActivity;

    KeyboardHeightListener(AudioPushActivity pushActivity) {
        this.pushActivity = pushActivity;
    }

    @Override
    public void onKeyboardShow(int height) {
        super.onKeyboardShow(height);
        pushActivity.roomEditView.setEditBottom(height);
        if (pushActivity.roomMsgRL.isShowing()) {
            // Example: a keyboard of 600, an edit view of 120 and a bottom bar of 150 give 0 - 600
            // + 120 - 150 = -630.
            float diff =  (0f - height + pushActivity.roomEditView.getViewHeight() - pushActivity.bottomIconView.getViewHeight());
            pushActivity.roomMsgRL.moveTo(diff);
        }
    }

    @Override
    public void onKeyboardHide() {
        super.onKeyboardHide();
        // On hide the edit bar goes back to 0, and the message list returns to offset 0 only if it
        // is showing.
        pushActivity.roomEditView.setEditBottom(0);
        if (pushActivity.roomMsgRL.isShowing()) {
            pushActivity.roomMsgRL.moveTo(0f);
        }
    }
}
