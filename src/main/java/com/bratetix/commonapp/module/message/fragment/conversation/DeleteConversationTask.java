/*
 * Background job that deletes the fragment's mOperateConversation, read at run time, and requeries
 * conversations only if the deletion reports success.
 */
package com.bratetix.commonapp.module.message.fragment.conversation;

class DeleteConversationTask implements Runnable {
    final ConversationListFragment fragment;

    DeleteConversationTask(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean del = fragment.messageHelper.deleteConversation(fragment.mOperateConversation);
        if (del) {
            fragment.queryConversation();
        }
    }
}
