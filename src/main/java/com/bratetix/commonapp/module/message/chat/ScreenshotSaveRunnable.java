/*
 * Saves the screenshot callback's updated ChatTable through the fragment's chat DAO, on the thread
 * it is run on.
 */
package com.bratetix.commonapp.module.message.chat;

class ScreenshotSaveRunnable implements Runnable {
    final ScreenshotCallback callback;

    ScreenshotSaveRunnable(ScreenshotCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.fragment.chatHelper.getChatDao().updateChat(this.callback.table);
    }
}
