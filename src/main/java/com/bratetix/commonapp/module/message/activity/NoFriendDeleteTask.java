/*
 * Worker-thread job that deletes the activity's mOperateConversation through messageHelper and
 * re-queries the list only when deletion succeeds.
 */
package com.bratetix.commonapp.module.message.activity;

class NoFriendDeleteTask implements Runnable {
    final NoFriendMessageActivity activity;

    NoFriendDeleteTask(NoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.messageHelper.deleteConversation(activity.mOperateConversation)) {
            activity.queryConversation();
        }
    }
}
