/*
 * Runnable that hides the activity's iv_cover image by setting it to GONE, which also frees its
 * layout space.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import android.view.View;

class HideCoverRunnable implements Runnable {
    private final VideoRoomActivity activity;

    HideCoverRunnable(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.iv_cover.setVisibility(View.GONE);

    }
}
