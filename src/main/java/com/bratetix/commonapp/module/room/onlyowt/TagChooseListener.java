/*
 * A Runnable that starts publishing on the shared OWT manager, and marks the manager published
 * only after the publish succeeds.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import com.bratetix.rtcowt.OWTPublishListener;
import com.bratetix.rtcowt.OwtRtcManager;

/** Run on the OWT thread once the voice call is answered: publishes this side's sound. */
class TagChooseListener implements Runnable {
    final VoiceCallActivity activity;

    TagChooseListener(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OwtRtcManager.getInstance().startPublish(new OWTPublishListener() {
            @Override
            public void onSuccess(SuccessInfo successInfo) {
                super.onSuccess(successInfo);
                // Only the success path sets the flag, so a failed publish leaves it as it was.
                OwtRtcManager.getInstance().setPublished(true);
            }
        });
    }
}
