/*
 * Restarts RTC on the last channel by clearing isRtcOn and then calling startRTC with
 * lastRTCChannel.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class RtcRestartTask implements Runnable {
    final FullScreenPullActivity activity;

    RtcRestartTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Because isRtcOn is cleared first, startRTC is entered with the flag false.
        this.activity.isRtcOn = false;
        this.activity.startRTC(this.activity.lastRTCChannel);
    }
}
