/*
 * Keeps the activity's edit bar above the soft keyboard by passing the keyboard height to
 * setEditLLBottom when the keyboard shows, and zero when it hides.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.widget.view.edit.EditKeyboardListener;

class EditListener extends EditKeyboardListener {
    private final VideoRoomActivity activity;

    EditListener(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        activity.setEditLLBottom(0);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        super.onKeyboardShown(keyboardHeight);
        //当键盘显示的时候
        activity.setEditLLBottom(keyboardHeight);
    }
}
