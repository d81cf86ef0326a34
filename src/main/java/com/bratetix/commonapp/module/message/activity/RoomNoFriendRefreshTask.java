/*
 * Worker-thread job that calls messageHelper.queryAllConversations(); queryConversation creates
 * the helper before submitting it.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomNoFriendRefreshTask implements Runnable {

    final RoomNoFriendMessageActivity activity;

    RoomNoFriendRefreshTask(RoomNoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageHelper.queryAllConversations();
    }
}
