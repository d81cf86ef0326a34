/*
 * Defers a call to the activity's resizeMsgMaxHeight, holding only the activity reference so the
 * call can be queued as a Runnable.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class MsgHeightResizeRunnable implements Runnable {

    final FullScreenPushActivity activity;

    MsgHeightResizeRunnable(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resizeMsgMaxHeight();
    }
}
