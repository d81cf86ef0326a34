package com.bratetix.commonapp.module.room.viewer.audio;

/**
 * Dismisses the order success tip; orderPaiSuccessTip must be set before this runs.
 */
class OrderPaiTipCancelRunnable implements Runnable {
    final AudioPullActivity activity;

    OrderPaiTipCancelRunnable(AudioPullActivity aObj) {
        activity = aObj;
    }

    @Override
    public void run() {
        activity.orderPaiSuccessTip.cancel();
    }
}
