/*
 * Runnable that updates the owner's conversation from lastMessage; it sends nothing itself.
 */
package com.bratetix.commonapp.module.message.chat.helper;

class ResendTask implements Runnable {
    final ChatHelper owner;

    ResendTask(ChatHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateConversation(owner.lastMessage);
    }
}
