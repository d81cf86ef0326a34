/*
 * Loads one page of history for the fragment's conversation through messageHelper. The remote id,
 * first id and page number are read from the fragment when it runs.
 */
package com.bratetix.commonapp.module.message.chat;

class LoadPageRunnable implements Runnable {
    final ChatFragment fragment;

    LoadPageRunnable(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void run() {
        int chatGroupType = this.fragment.mChatGroupType;
        // Type 0 loads a one-to-one page and 1 a group page; any other value loads nothing.
        if (chatGroupType != 0) {
            if (chatGroupType == 1) {
                this.fragment.messageHelper.loadGroupChatPage(this.fragment.mRemoteId, this.fragment.firstId, this.fragment.pageNum);
            }
        } else {
            this.fragment.messageHelper.loadSingleChatPage(this.fragment.mRemoteId, this.fragment.firstId, this.fragment.pageNum);
        }
    }
}
