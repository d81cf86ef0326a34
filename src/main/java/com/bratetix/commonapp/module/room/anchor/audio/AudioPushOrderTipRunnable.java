/*
 * Task that cancels activity.orderPaiSuccessTip; that field must be non-null when it runs, or run
 * throws NullPointerException.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

class AudioPushOrderTipRunnable implements Runnable {


    final AudioPushActivity activity;

    AudioPushOrderTipRunnable(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.orderPaiSuccessTip.cancel();
    }
}
