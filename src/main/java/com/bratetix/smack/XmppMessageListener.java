/*
 * Forwards each received message to service.handleGroupMessage, but drops those that arrive while
 * service.userConfig is null.
 */
package com.bratetix.smack;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

class XmppMessageListener implements MessageListener {
    final XmppService service;

    XmppMessageListener(XmppService xmppService) {
        this.service = xmppService;
    }

    @Override
    public void processMessage(Message message) {
        if (service.userConfig == null) {
            return;
        }
        service.handleGroupMessage(message);

    }
}
