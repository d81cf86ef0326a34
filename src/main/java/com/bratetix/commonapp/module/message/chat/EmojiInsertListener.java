/*
 * Inserts a picked emoji's text into the fragment's input field at the cursor.
 */
package com.bratetix.commonapp.module.message.chat;

import android.text.Editable;

import com.bratetix.commonapp.module.message.chat.adapter.ChatEmojiAdapter;
import com.bratetix.commonapp.module.message.chat.emoji.PlistQqEmojiInfo;

class EmojiInsertListener extends ChatEmojiAdapter.OnEmojiClickListener {
    final ChatFragment fragment;

    EmojiInsertListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void onEmojiSelected(PlistQqEmojiInfo plistQqEmojiInfo) {
        super.onEmojiSelected(plistQqEmojiInfo);
        int selectionStart = this.fragment.et_input.getSelectionStart();
        Editable editableText = this.fragment.et_input.getEditableText();
        // A negative cursor, or one at or past the end, appends. Otherwise the emoji goes in at
        // the cursor: for "abc" with the cursor at 1, the result is "a", then the emoji text, then
        // "bc".
        if (selectionStart < 0 || selectionStart >= editableText.length()) {
            editableText.append(plistQqEmojiInfo.emojiV);
        } else {
            editableText.insert(selectionStart, plistQqEmojiInfo.emojiV);
        }
    }
}
