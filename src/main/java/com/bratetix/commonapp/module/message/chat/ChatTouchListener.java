/*
 * Touch listener that closes any open panel of the chat fragment on a touch. It handles the more
 * panel, the emoji list and the gift list, without consuming the touch.
 */
package com.bratetix.commonapp.module.message.chat;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final ChatFragment fragment;

    ChatTouchListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.moreLL.getVisibility() != View.GONE) {
            fragment.hideMoreLL();
        }
        // rv_emoji is checked for null before use, while moreLL is used without a check.
        if (fragment.rv_emoji != null && fragment.rv_emoji.getVisibility() != View.GONE) {
            fragment.hideEmoji();
        }
        if (fragment.isGiftListShow) {
            fragment.hideGiftList();
        }

        // Returning false leaves the event to the touched view's normal handling.
        return false;
    }
}
