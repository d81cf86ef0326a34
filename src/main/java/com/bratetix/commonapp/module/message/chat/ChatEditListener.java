/*
 * Soft keyboard listener that keeps the chat fragment's input row above the keyboard. It shows or
 * hides the view above the bottom row as the keyboard opens or closes. It also opens the emoji
 * panel once the keyboard is gone, if the fragment asked for that.
 */
package com.bratetix.commonapp.module.message.chat;

import android.view.View;

import com.bratetix.commonapp.widget.view.edit.EditKeyboardListener;

class ChatEditListener extends EditKeyboardListener {
    final ChatFragment fragment;

    ChatEditListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        // With no keyboard on screen, the input row offset goes back to zero.
        fragment.setEditLLBottom(0);
        if(fragment.view_above_bottomLL!=null) {
            fragment.view_above_bottomLL.setVisibility(View.INVISIBLE);
        }
        // The emoji panel opens only after the keyboard has gone, so the two are never shown
        // together. The flag is cleared so a later hide does not open the panel again.
        if (fragment.showEmojiAfterHideSoft) {
            fragment.showEmoji();
            fragment.showEmojiAfterHideSoft = false;
        }
    }

    @Override
    public void onKeyboardShown(int height) {
        super.onKeyboardShown(height);
        // Lifts the input row by the reported keyboard height in pixels.
        fragment.setEditLLBottom(height);

        if(fragment.view_above_bottomLL!=null) {
            fragment.view_above_bottomLL.setVisibility(View.VISIBLE);
        }
    }
}
