/*
 * Runnable that calls the owner's initChat when executed.
 */
package com.bratetix.commonapp.module.message.chat.helper;

class InitTask implements Runnable {
    final ChatHelper owner;

    InitTask(ChatHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.initChat();
    }
}
