/*
 * A Runnable that asks OwtRtcManager to start publishing and marks the manager as published only
 * in the success callback. A publish that never succeeds leaves that flag as it was.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.rtcowt.OWTPublishListener;
import com.bratetix.rtcowt.OwtRtcManager;

/** Run on the OWT thread when the voice room's anchor starts RTC: publishes the anchor's sound. */
class RtcStartTask implements Runnable {
    final AudioPushActivity activity;

    RtcStartTask(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OwtRtcManager.getInstance().startPublish(new OWTPublishListener() {
            @Override
            public void onSuccess(SuccessInfo successInfo) {
                super.onSuccess(successInfo);
                // Set here rather than before startPublish, so the flag becomes true only after
                // publishing has succeeded.
                OwtRtcManager.getInstance().setPublished(true);
            }
        });
    }
}
