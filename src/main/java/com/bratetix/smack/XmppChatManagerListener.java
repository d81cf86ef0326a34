package com.bratetix.smack;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;

/**
 * The message listener is only attached to chats that the other side started. Chats created
 * locally do not get this listener here.
 */
class XmppChatManagerListener implements ChatManagerListener {
    final XmppService service;

    XmppChatManagerListener(XmppService xmppService) {
        this.service = xmppService;
    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        if (!createdLocally) {
            chat.addMessageListener(service.getChatMessageListener());
        }

    }
}
