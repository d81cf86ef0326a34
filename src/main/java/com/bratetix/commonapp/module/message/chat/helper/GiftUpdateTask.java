/*
 * Resends a stored gift message. It copies the gift id, name, picture, count and type from
 * resendMessage into the owner's fields that sendGiftMessage reads. It then saves the new success
 * flag on the same row and posts the send-state event.
 */
package com.bratetix.commonapp.module.message.chat.helper;

import org.greenrobot.eventbus.EventBus;

class GiftUpdateTask implements Runnable {
    final ChatHelper owner;

    GiftUpdateTask(ChatHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.giftId = owner.resendMessage.giftid;
        owner.giftName = owner.resendMessage.giftname;
        owner.giftPic = owner.resendMessage.giftpic;
        owner.giftCount = owner.resendMessage.giftcount;
        owner.messageType = owner.resendMessage.type;
        owner.resendMessage.success = owner.sendGiftMessage();
        owner.getChatDao().updateChat(owner.resendMessage);
        EventBus.getDefault().post(owner.sendStateEvent);
    }
}
