/*
 * Runnable that, when run, calls the activity's resizeMsgMaxHeight and keeps nothing but the
 * activity reference.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class MsgHeightResizeRunnable2 implements Runnable {

    final FullScreenPushActivity activity;

    MsgHeightResizeRunnable2(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resizeMsgMaxHeight();
    }
}
