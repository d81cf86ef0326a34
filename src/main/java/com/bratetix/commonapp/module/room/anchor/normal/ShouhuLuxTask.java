/*
 * A Runnable that starts the activity's shouhuLuxView animation, so the start can be posted or
 * delayed.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class ShouhuLuxTask implements Runnable {
    final FullScreenPushActivity activity;

    ShouhuLuxTask(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shouhuLuxView.startAnim();
    }
}
