/*
 * Once publishing succeeds, records in the shared OwtRtcManager singleton that the local stream is
 * published; the base handler runs first.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.rtcowt.OWTPublishListener;
import com.bratetix.rtcowt.OwtRtcManager;

class OwtPublishSuccessListener extends OWTPublishListener {

    final RtcStartRunnable holder;

    OwtPublishSuccessListener(RtcStartRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(SuccessInfo successInfo) {
        super.onSuccess(successInfo);
        OwtRtcManager.getInstance().setPublished(true);
    }
}
