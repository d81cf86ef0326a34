/*
 * Deletes the activity's mOperateConversation on a worker thread and re-queries conversations only
 * if messageHelper reports success.
 */
package com.bratetix.commonapp.module.message.activity;

class RoomDeleteTask implements Runnable {
    final RoomMessageActivity activity;

    RoomDeleteTask(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.messageHelper.deleteConversation(activity.mOperateConversation)) {
            activity.queryConversation();
        }
    }
}
