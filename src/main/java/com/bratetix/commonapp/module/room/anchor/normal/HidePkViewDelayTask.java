/*
 * A Runnable that calls the activity's hidePkView when run, so the call can be posted or delayed.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class HidePkViewDelayTask implements Runnable {
    final FullScreenPushActivity activity;

    HidePkViewDelayTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hidePkView();
    }
}
