package com.bratetix.smack;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;

/**
 * The message listener is only attached when b is false. Chats with b true do not get this
 * listener here.
 */
class XmppChatManagerListener implements ChatManagerListener {
    final XmppService service;

    XmppChatManagerListener(XmppService xmppService) {
        this.service = xmppService;
    }

    @Override
    public void chatCreated(Chat chat, boolean b) {
        if (!b) {
            chat.addMessageListener(service.getChatMessageListener());
        }

    }
}
