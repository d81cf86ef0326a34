/*
 * Runnable that calls the activity's resizeMsgMaxHeight when run; its body matches
 * ResizeMsgHeightTask and ResizeMsgHeightLaterTask.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class ResizeMsgHeightPostTask implements Runnable {
    final FullScreenPullActivity activity;

    ResizeMsgHeightPostTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.resizeMsgMaxHeight();
    }
}
