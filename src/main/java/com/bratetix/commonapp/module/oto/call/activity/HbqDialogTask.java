/*
 * Wraps the receiving activity's showHBQDialog call in a Runnable and does nothing else when run.
 */
package com.bratetix.commonapp.module.oto.call.activity;

class HbqDialogTask implements Runnable {
    private final OtoReceiveActivity activity;

    HbqDialogTask(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showHBQDialog();
    }
}
