/*
 * Smack chat manager listener that makes a locally created chat the owner's current chat. Chats
 * created from the remote side are ignored.
 */
package com.bratetix.commonapp.module.message.chat.helper;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;

class ChatCreatedListener implements ChatManagerListener {
    final ChatHelper owner;

    ChatCreatedListener(ChatHelper owner) {
        this.owner = owner;
    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        if (createdLocally) {
            owner.chat = chat;
        }
    }
}
