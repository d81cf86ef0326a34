/*
 * Runnable that calls queryAllConversations() on RoomMessageActivity's messageHelper.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomRefreshTask implements Runnable {

    final RoomMessageActivity activity;

    RoomRefreshTask(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageHelper.queryAllConversations();
    }
}
