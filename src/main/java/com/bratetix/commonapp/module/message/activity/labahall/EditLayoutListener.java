/*
 * Moves the activity's input bar with the soft keyboard: when the keyboard shows, its height
 * becomes the bottom margin of the edit layout, and when it hides the margin goes back to 0.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import com.bratetix.commonapp.widget.view.edit.EditKeyboardListener;

class EditLayoutListener extends EditKeyboardListener {
    final LaBaMsgListActivity activity;


    EditLayoutListener(LaBaMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHide() {
        super.onKeyboardHide();
        activity.setEditLLBottom(0);
    }

    @Override
    public void onKeyboardShow(int keyboardHeight) {
        super.onKeyboardShow(keyboardHeight);
        activity.setEditLLBottom(keyboardHeight);
    }
}
