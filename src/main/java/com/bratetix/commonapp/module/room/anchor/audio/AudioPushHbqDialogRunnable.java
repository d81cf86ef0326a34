/*
 * Runnable that only calls activity.showHBQDialog, so that call can be scheduled.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

class AudioPushHbqDialogRunnable implements Runnable {


    final AudioPushActivity activity;

    AudioPushHbqDialogRunnable(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showHBQDialog();
    }
}
