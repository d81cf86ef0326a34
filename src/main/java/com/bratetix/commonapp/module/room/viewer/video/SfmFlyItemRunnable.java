/*
 * Formats an SFMInfo as a fly item by calling formatFlyItem with type 0, its message, fromid and
 * state, after lowering the running thread to background priority.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.live.entity.SFMInfo;

class SfmFlyItemRunnable implements Runnable {
    private final VideoRoomActivity activity;
    private final SFMInfo info;

    SfmFlyItemRunnable(VideoRoomActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        activity.formatFlyItem(info.getExtra(), 0, info.getMsg(), info.getFromid(), info.getState());
    }
}
