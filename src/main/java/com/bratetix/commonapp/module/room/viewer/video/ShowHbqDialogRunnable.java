/*
 * Runnable that calls showHBQDialog on the activity when it runs.
 */
package com.bratetix.commonapp.module.room.viewer.video;

class ShowHbqDialogRunnable implements Runnable {
    private final VideoRoomActivity activity;

    ShowHbqDialogRunnable(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showHBQDialog();
    }
}
