/*
 * Runnable that calls the activity's resizeMsgMaxHeight when run, with the same body as the Later
 * and Post tasks.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class ResizeMsgHeightTask implements Runnable {
    final FullScreenPullActivity activity;

    ResizeMsgHeightTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.resizeMsgMaxHeight();
    }
}
