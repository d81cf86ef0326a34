/*
 * Runnable that sends a file using the owner's messageType, filePath and interval, all of which
 * must be set beforehand.
 */
package com.bratetix.commonapp.module.message.chat.helper;

class FileSendTask implements Runnable {
    final ChatHelper owner;

    FileSendTask(ChatHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sendFile(owner.messageType, owner.filePath, owner.interval);
    }
}
