/*
 * Runnable that deletes the fragment's selected chat from storage by its id.
 */
package com.bratetix.commonapp.module.message.chat;

class DeleteChatRunnable implements Runnable {
    final ChatFragment fragment;

    DeleteChatRunnable(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void run() {
        // selectedChat is read when the runnable runs, not when it is built. A null selection
        // deletes nothing.
        if (this.fragment.chatHelper.selectedChat != null) {
            this.fragment.chatHelper.getChatDao().delete(this.fragment.chatHelper.selectedChat.id);
        }
    }
}
