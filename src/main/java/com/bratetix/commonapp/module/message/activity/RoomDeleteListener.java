/*
 * Routes the delete dialog's yes button to RoomMessageActivity.deleteConversation() on the given
 * activity.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomDeleteListener extends DeleteConversationDialog.DeleteConversationListener {
    final RoomMessageActivity activity;

    RoomDeleteListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        activity.deleteConversation();
    }
}
