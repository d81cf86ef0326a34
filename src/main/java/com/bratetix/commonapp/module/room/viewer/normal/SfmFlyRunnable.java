/*
 * Passes one SFMInfo to the activity's formatFlyItem with type code 0, its msg, sender id and
 * state, on a thread set to background priority.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.live.entity.SFMInfo;

class SfmFlyRunnable implements Runnable {
    final FullScreenPullActivity activity;
    final SFMInfo info;

    SfmFlyRunnable(FullScreenPullActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // The priority change applies to whatever thread executes this runnable, before the
        // formatting call.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        activity.formatFlyItem(this.info.getExtra(), 0, this.info.getMsg(), this.info.getFromid(), this.info.getState());
    }
}
