/*
 * Resends a stored file message. It loads the file path, interval and type into the owner fields
 * that sendFileMessage reads, then sends. It saves the resulting success flag on the same row and
 * posts the send-state event.
 */
package com.bratetix.commonapp.module.message.chat.helper;

import org.greenrobot.eventbus.EventBus;

class VoiceSendTask implements Runnable {
    final ChatHelper owner;

    VoiceSendTask(ChatHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.filePath = owner.resendMessage.file;
        owner.interval = owner.resendMessage.interval;
        owner.messageType = owner.resendMessage.type;
        owner.resendMessage.success = owner.sendFileMessage();
        owner.getChatDao().updateChat(owner.resendMessage);
        EventBus.getDefault().post(owner.sendStateEvent);
    }
}
