/*
 * Formats a SANInfo as a fly item by calling formatFlyItem with type 1, its message, fromid and
 * state, after lowering the running thread to background priority.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.live.entity.SANInfo;

class SanFlyItemRunnable implements Runnable {
    private final VideoRoomActivity activity;
    private final SANInfo info;

    SanFlyItemRunnable(VideoRoomActivity activity, SANInfo sanInfo) {
        this.activity = activity;
        this.info = sanInfo;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        activity.formatFlyItem(info.getExtra(), 1, info.getMsg(), info.getFromid(), info.getState());
    }
}
