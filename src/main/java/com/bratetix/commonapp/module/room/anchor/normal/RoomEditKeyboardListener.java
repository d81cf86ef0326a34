/*
 * Moves the edit box and the message list with the soft keyboard, and sets both offsets back to
 * zero when the keyboard hides.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.edit.EditKeyboardListener;

class RoomEditKeyboardListener extends EditKeyboardListener {

    final FullScreenPushActivity activity;

    RoomEditKeyboardListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShow(int height) {
        super.onKeyboardShow(height);
        activity.roomEditView.setEditBottom(height);
        // Example: a keyboard height of 800, an edit view of 120 and bottom icons of 100 give an
        // offset of -800 + 120 - 100 = -780.
        activity.roomMsgRL.setBottomOffset(-height + activity.roomEditView.getViewHeight() - activity.bottomIconView.getViewHeight());
    }

    @Override
    public void onKeyboardHide() {
        super.onKeyboardHide();
        activity.roomEditView.setEditBottom(0);
        activity.roomMsgRL.setBottomOffset(0.0F);
    }
}
