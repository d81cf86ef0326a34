/*
 * Forwards a confirmed delete from DeleteConversationDialog to the given NoFriendMessageActivity
 * by calling its deleteConversation().
 */
package com.bratetix.commonapp.module.message.activity;

class NoFriendDeleteListener extends DeleteConversationDialog.DeleteConversationListener {

    final NoFriendMessageActivity activity;

    NoFriendDeleteListener(NoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        activity.deleteConversation();
    }
}
