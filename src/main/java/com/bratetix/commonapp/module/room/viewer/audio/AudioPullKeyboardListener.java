/*
 * Keeps the room editor and message list placed relative to the soft keyboard, shifting them on
 * show and resetting both offsets to 0 on hide.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.edit.EditKeyboardListener;

class AudioPullKeyboardListener extends EditKeyboardListener {

    final AudioPullActivity activity;

    AudioPullKeyboardListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShow(int height) {
        super.onKeyboardShow(height);
        activity.roomEditView.setEditBottom(height);

        if (activity.roomMsgRL.needMoveWithKeyboard()) {
            // Example: editor 160 px tall, bottom bar 100 px, keyboard 800 px gives topBarHeight
            // 60 and marginBottom -740 for setMarginBottom.
            int topBarHeight = activity.roomEditView.getViewHeight() - activity.bottomIconView.getViewHeight();
            int marginBottom = -height + topBarHeight;
            activity.roomMsgRL.setMarginBottom(marginBottom);
        }
    }

    @Override
    public void onKeyboardHide() {
        super.onKeyboardHide();
        activity.roomEditView.setEditBottom(0);

        if (activity.roomMsgRL.needMoveWithKeyboard()) {
            activity.roomMsgRL.setMarginBottom(0);
        }
    }
}
