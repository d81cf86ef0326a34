/*
 * Runnable that calls the activity's resizeMsgMaxHeight when run; its body matches
 * ResizeMsgHeightTask and ResizeMsgHeightPostTask.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class ResizeMsgHeightLaterTask implements Runnable {
    final FullScreenPullActivity activity;

    ResizeMsgHeightLaterTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.resizeMsgMaxHeight();
    }
}
