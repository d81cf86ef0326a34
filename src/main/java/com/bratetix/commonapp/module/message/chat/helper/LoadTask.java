/*
 * Runnable that calls the owner's loadMessages when executed.
 */
package com.bratetix.commonapp.module.message.chat.helper;

class LoadTask implements Runnable {
    final ChatHelper owner;

    LoadTask(ChatHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadMessages();
    }
}
