/*
 * Routes each incoming one-to-one chat message by the local part of the sender's address. Messages
 * from admin and pubsub reach their own service handlers only when push is on, and every other
 * sender goes to handleChatMessage. Nothing is handled while service.userConfig is null.
 */
package com.bratetix.smack;

import android.util.Log;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

class XmppChatMessageListener implements ChatMessageListener {
    final XmppService service;

    XmppChatMessageListener(XmppService xmppService) {
        this.service = xmppService;
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        if (service.userConfig == null) {
            return;
        }
        // Keeps the text before the first '@', so "1001@host/res" gives "1001"; an address with no
        // '@' is used whole.
        String sender_userid = message.getFrom().split("@")[0];
        Log.d("XMPPConnection", sender_userid);

        if (sender_userid.equals("admin")) {
            if (service.userConfig.isPushOn) {
                service.handleAdminMessage(message);
            }
        } else if (sender_userid.equals("pubsub")) {

            if (service.userConfig.isPushOn) {
                service.handlePubsubMessage(message);
            }
        } else {
            service.handleChatMessage(sender_userid, message);
        }
    }
}
