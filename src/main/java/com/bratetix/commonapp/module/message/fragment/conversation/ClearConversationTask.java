/*
 * Background job that clears every stored conversation through the fragment's MessageHelper and
 * queues a fresh conversation query only if the clear reports success.
 */
package com.bratetix.commonapp.module.message.fragment.conversation;

class ClearConversationTask implements Runnable {
    final ConversationListFragment fragment;

    ClearConversationTask(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean clear = fragment.messageHelper.clearConversations();
        if (clear) {
            fragment.queryConversation();
        }
    }
}
