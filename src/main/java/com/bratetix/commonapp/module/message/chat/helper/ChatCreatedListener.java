package com.bratetix.commonapp.module.message.chat.helper;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;

class ChatCreatedListener implements ChatManagerListener {
    final ChatHelper owner;

    ChatCreatedListener(ChatHelper owner) {
        this.owner = owner;
    }

    @Override
    public void chatCreated(Chat chat, boolean b) {
        // Only locally created chats, flagged true, replace owner.chat.
        if (b) {
            owner.chat = chat;
        }
    }
}
