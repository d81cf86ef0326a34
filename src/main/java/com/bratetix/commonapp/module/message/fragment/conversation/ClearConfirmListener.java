/*
 * Confirm callback for the clear-all dialog: when the user confirms, it asks the fragment to
 * submit its clear-all task to the background pool.
 */
package com.bratetix.commonapp.module.message.fragment.conversation;

import com.bratetix.commonapp.module.message.activity.ClearConversationDialog;

class ClearConfirmListener extends ClearConversationDialog.ClearConversationListener {
    final ConversationListFragment fragment;

    ClearConfirmListener(ConversationListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void confirm() {
        fragment.clearConversations();
    }
}
