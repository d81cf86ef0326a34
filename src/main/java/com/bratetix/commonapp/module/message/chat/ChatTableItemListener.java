/*
 * Passes a click on a chat list row to the fragment's chatHelper, which handles the clicked
 * ChatTable; the base listener runs first.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.module.message.chat.adapter.ChatItemListener;
import com.bratetix.smack.db.table.ChatTable;

class ChatTableItemListener extends ChatItemListener {
    final ChatFragment fragment;

    ChatTableItemListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void onChatTableClick(ChatTable chatTable) {
        super.onChatTableClick(chatTable);
        fragment.chatHelper.handleChatClick(chatTable);
    }
}
