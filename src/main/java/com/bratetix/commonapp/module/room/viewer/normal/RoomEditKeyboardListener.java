/*
 * Moves the room's edit box and message list to follow the on-screen keyboard, and resets both
 * when the keyboard hides.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.edit.EditKeyboardListener;

class RoomEditKeyboardListener extends EditKeyboardListener {
    final FullScreenPullActivity activity;

    RoomEditKeyboardListener(FullScreenPullActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onKeyboardShow(int height) {
        super.onKeyboardShow(height);
        activity.roomEditView.setEditBottom(height);
        // The message list moves up by the keyboard height, less the amount the edit view is
        // taller than the bottom bar. A keyboard of 800, an edit view of 120 and a bar of 100 give
        // -800 + 20 = -780.
        activity.roomMsgRL.setOffsetY(-height + (activity.roomEditView.getViewHeight() - activity.bottomIconView.getViewHeight()));
    }

    @Override
    public void onKeyboardHide() {
        super.onKeyboardHide();
        activity.roomEditView.setEditBottom(0);
        // Hiding clears the offset with setVerticalOffset, not setOffsetY, and returns the edit
        // box to the bottom.
        activity.roomMsgRL.setVerticalOffset(0f);
    }
}
