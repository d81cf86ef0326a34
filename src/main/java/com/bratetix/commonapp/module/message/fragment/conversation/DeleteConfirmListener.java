/*
 * Confirm callback for the delete dialog: on confirm it queues deletion of the conversation the
 * fragment stored in mOperateConversation.
 */
package com.bratetix.commonapp.module.message.fragment.conversation;

import com.bratetix.commonapp.module.message.activity.DeleteConversationDialog;

class DeleteConfirmListener extends DeleteConversationDialog.DeleteConversationListener {
    final ConversationListFragment fragment;

    DeleteConfirmListener(ConversationListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void confirm() {
        fragment.deleteConversation();
    }
}
