/*
 * Runnable that releases marryView's marryController. It reads the field when run, so a controller
 * that has already been cleared by then is skipped.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

class MarryReleaseRunnable implements Runnable {
    final  VoiceMarryView marryView;

    MarryReleaseRunnable(VoiceMarryView marryView) {
        this.marryView = marryView;
    }

    @Override
    public void run() {
        if (marryView.marryController != null) {
            marryView.marryController.release();
        }
    }
}
