/*
 * A Runnable that calls the activity's showHBQDialog, so the dialog can be posted or delayed.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class ShowHbqDialogTask implements Runnable {
    final FullScreenPushActivity activity;

    ShowHbqDialogTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showHBQDialog();
    }
}
