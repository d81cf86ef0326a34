/*
 * Runnable that calls the activity's resizeMsgMaxHeight each time it runs.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

class MsgHeightRunnable implements Runnable {
    final AudioPullActivity activity;

    MsgHeightRunnable(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resizeMsgMaxHeight();
    }
}
