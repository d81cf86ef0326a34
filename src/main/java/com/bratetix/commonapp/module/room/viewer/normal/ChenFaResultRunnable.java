/*
 * Runnable that, when run, passes the text captured at construction to
 * lianmaiPkView.setChenFaResult on the given activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class ChenFaResultRunnable implements Runnable {
    private final String text;
    private final FullScreenPullActivity activity;

    ChenFaResultRunnable(FullScreenPullActivity activity, String text) {
        this.activity = activity;

        this.text = text;
    }

    @Override
    public void run() {
        activity.lianmaiPkView.setChenFaResult(text);
    }
}
