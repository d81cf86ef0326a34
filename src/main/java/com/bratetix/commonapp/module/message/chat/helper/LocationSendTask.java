/*
 * Resends a stored message by sending its address field as text. It saves the new success flag on
 * that row and posts the send-state event.
 */
package com.bratetix.commonapp.module.message.chat.helper;

import org.greenrobot.eventbus.EventBus;

class LocationSendTask implements Runnable {
    final ChatHelper owner;

    LocationSendTask(ChatHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // sendTextMessage reads messageText, so it is loaded from the address before the send.
        owner.messageText=owner.resendMessage.address;
        owner.resendMessage.success = owner.sendTextMessage();
        owner.getChatDao().updateChat(owner.resendMessage);
        EventBus.getDefault().post(owner.sendStateEvent);
    }
}
