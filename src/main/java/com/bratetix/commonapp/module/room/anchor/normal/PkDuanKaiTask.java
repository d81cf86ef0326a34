/*
 * Runnable that calls hideDuanKai only when hidePkDKCount equals showPkDKCount - 1 while
 * isPkStartTime holds.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class PkDuanKaiTask implements Runnable {
    private final FullScreenPushActivity activity;

    PkDuanKaiTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.hidePkDKCount == (activity.showPkDKCount - 1) && activity.isPkStartTime) {
            activity.hideDuanKai();
        }
        // The count rises on every run, whether or not it hid anything. With showPkDKCount 3, a
        // run at count 1 does nothing and moves to 2, and a run at 2 hides and leaves 3.
        activity.hidePkDKCount++;
    }
}
