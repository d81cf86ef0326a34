/*
 * Worker-thread job that deletes the activity's mOperateConversation via messageHelper and
 * triggers a fresh conversation query only when deletion succeeds.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomNoFriendDeleteTask implements Runnable {
    final RoomNoFriendMessageActivity activity;

    RoomNoFriendDeleteTask(RoomNoFriendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.messageHelper.deleteConversation(activity.mOperateConversation)) {
            activity.queryConversation();
        }
    }
}
