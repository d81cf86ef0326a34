/*
 * Opens the activity's HBQ dialog whenever this runnable is run.
 */
package com.bratetix.commonapp.module.oto.call.activity;

class OtoCallHbqDialogTask implements Runnable {
    final OtoCallActivity activity;

    OtoCallHbqDialogTask(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showHBQDialog();
    }
}
