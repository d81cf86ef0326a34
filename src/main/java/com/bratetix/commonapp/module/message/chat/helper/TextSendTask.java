/*
 * Resends a stored text message. It loads the message text into messageText, sends it, saves the
 * new success flag on the same row and posts the send-state event.
 */
package com.bratetix.commonapp.module.message.chat.helper;

import org.greenrobot.eventbus.EventBus;

class TextSendTask implements Runnable {
    final ChatHelper owner;

    TextSendTask(ChatHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.messageText=owner.resendMessage.text;
        owner.resendMessage.success = owner.sendTextMessage();
        owner.getChatDao().updateChat(owner.resendMessage);
        EventBus.getDefault().post(owner.sendStateEvent);
    }
}
