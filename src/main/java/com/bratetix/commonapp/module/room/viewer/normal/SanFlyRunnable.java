/*
 * Passes one SANInfo to the activity's formatFlyItem with type code 1, its msg, sender id and
 * state, on a thread set to background priority.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.live.entity.SANInfo;

class SanFlyRunnable implements Runnable {
    final FullScreenPullActivity activity;

    SanFlyRunnable(FullScreenPullActivity activity, SANInfo sanInfo) {
        this.activity = activity;
        this.info = sanInfo;
    }

    final SANInfo info;

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // Same call as the Sfm runnable, except the type code is 1 instead of 0.
        activity.formatFlyItem(info.getExtra(), 1, info.getMsg(), info.getFromid(), info.getState());
    }
}
