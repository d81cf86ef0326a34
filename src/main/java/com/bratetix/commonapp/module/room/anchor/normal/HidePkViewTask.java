/*
 * A Runnable whose only action is the activity's hidePkView call.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class HidePkViewTask implements Runnable {
    final FullScreenPushActivity activity;

    HidePkViewTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hidePkView();
    }
}
