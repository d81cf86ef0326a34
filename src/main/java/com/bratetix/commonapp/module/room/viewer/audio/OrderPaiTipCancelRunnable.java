/*
 * Runnable that cancels the activity's orderPaiSuccessTip. The tip field must be set by then,
 * because it is used without a null check.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

class OrderPaiTipCancelRunnable implements Runnable {
    final AudioPullActivity activity;

    OrderPaiTipCancelRunnable(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.orderPaiSuccessTip.cancel();
    }
}
