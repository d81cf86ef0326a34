/*
 * Runnable that calls the activity's showHBQDialog each time it runs.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

class HbqDialogRunnable implements Runnable {
    final AudioPullActivity activity;

    HbqDialogRunnable(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showHBQDialog();
    }
}
