/*
 * A Runnable that calls the activity's hidePkView. Its body matches the other two hide tasks.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class HidePkViewLaterTask implements Runnable {
    final FullScreenPushActivity activity;

    HidePkViewLaterTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hidePkView();
    }
}
