/*
 * Writes the given ChatTable back through the fragment's chat DAO. The row is held from
 * construction, so changes made to that object before run are saved too.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.smack.db.table.ChatTable;

class SaveChatTableRunnable implements Runnable {
    final ChatFragment fragment;
    final ChatTable table;

    SaveChatTableRunnable(ChatFragment chatFragment, ChatTable chatTable) {
        this.fragment = chatFragment;
        this.table = chatTable;
    }

    @Override
    public void run() {
        this.fragment.chatHelper.getChatDao().updateChat(this.table);
    }
}
