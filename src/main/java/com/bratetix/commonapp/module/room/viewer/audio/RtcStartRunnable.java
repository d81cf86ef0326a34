/*
 * When run, starts OWT RTC publishing with a new OwtPublishSuccessListener built from this
 * runnable.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.rtcowt.OwtRtcManager;

class RtcStartRunnable implements Runnable {
    final AudioPullActivity activity;

    RtcStartRunnable(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OwtRtcManager.getInstance().startPublish(new OwtPublishSuccessListener(this));
    }
}
