/*
 * Runnable that sends the owner's messageText as a text message, so messageText must be set before
 * the task runs.
 */
package com.bratetix.commonapp.module.message.chat.helper;

class AddressSendTask implements Runnable {
    final ChatHelper owner;

    AddressSendTask(ChatHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sendText(owner.messageText);
    }
}
