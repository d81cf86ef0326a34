/*
 * Formats an HBFInfo as a fly item by calling formatFlyItem with type 2, its word and fromid, and
 * an empty state. The running thread is dropped to background priority first.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.live.entity.HBFInfo;

class HbFlyItemRunnable implements Runnable {
    private final VideoRoomActivity activity;
    private final HBFInfo info;

    HbFlyItemRunnable(VideoRoomActivity activity, HBFInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        activity.formatFlyItem(info.getExtra(), 2, info.getWord(), info.getFromid(), "");
    }
}
