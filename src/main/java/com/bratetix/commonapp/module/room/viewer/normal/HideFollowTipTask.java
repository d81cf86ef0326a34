/*
 * Runnable that calls the activity's hideFollowTip when run, so hiding can be posted or delayed.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class HideFollowTipTask implements Runnable {
    final FullScreenPullActivity activity;

    HideFollowTipTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideFollowTip();
    }
}
