/*
 * Passes a confirmed delete from DeleteConversationDialog to
 * RoomNoFriendMessageActivity.deleteConversation() on the given activity.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomNoFriendDeleteListener extends DeleteConversationDialog.DeleteConversationListener {
    final RoomNoFriendMessageActivity activity;

    RoomNoFriendDeleteListener(RoomNoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        activity.deleteConversation();
    }
}
