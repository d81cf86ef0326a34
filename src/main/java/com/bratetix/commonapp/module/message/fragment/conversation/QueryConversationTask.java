/*
 * Background job that runs the fragment's MessageHelper conversation query off the main thread; it
 * reads no result itself.
 */
package com.bratetix.commonapp.module.message.fragment.conversation;

class QueryConversationTask implements Runnable {
    final ConversationListFragment fragment;

    QueryConversationTask(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.messageHelper.queryConversations();
    }
}
