/*
 * Passes one HBFInfo to the activity's formatFlyItem with type code 2 and its word as the text.
 * The final argument is an empty string, where the San and Sfm runnables pass a state.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.live.entity.HBFInfo;

class HongBaoFlyRunnable implements Runnable {
    final FullScreenPullActivity activity;
    final HBFInfo info;

    HongBaoFlyRunnable(FullScreenPullActivity activity, HBFInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Drops whichever thread runs this to background priority before the formatting call.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        activity.formatFlyItem(this.info.getExtra(), 2, this.info.getWord(), this.info.getFromid(), "");
    }
}
