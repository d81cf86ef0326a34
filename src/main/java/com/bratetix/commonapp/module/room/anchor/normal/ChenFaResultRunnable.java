/*
 * Holds a result string fixed at construction and, when run, passes it to the activity's
 * lianmaiPkView through setChenFaResult.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class ChenFaResultRunnable implements Runnable {

    final FullScreenPushActivity activity;
    final String result;

    ChenFaResultRunnable(FullScreenPushActivity activity, String result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.lianmaiPkView.setChenFaResult(result);
    }
}
