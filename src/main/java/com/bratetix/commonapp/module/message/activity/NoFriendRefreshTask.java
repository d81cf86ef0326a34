/*
 * Runnable that calls messageHelper.queryAllConversations(), read from the activity when it runs.
 */
package com.bratetix.commonapp.module.message.activity;

class NoFriendRefreshTask implements Runnable {

    final NoFriendMessageActivity activity;

    NoFriendRefreshTask(NoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageHelper.queryAllConversations();
    }
}
