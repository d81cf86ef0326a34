/*
 * Task that hands an HBFInfo to activity.formatFlyItem with kind code 2, its word as text, its
 * sender id, and an empty state.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.live.entity.HBFInfo;

class AudioPushFlyHbRunnable implements Runnable {

    final AudioPushActivity activity;
    final HBFInfo info;

    AudioPushFlyHbRunnable(AudioPushActivity activity, HBFInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Sets the priority of whichever thread runs this task, not of the code that created it.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        activity.formatFlyItem(info.getExtra(), 2, info.getWord(), info.getFromid(), "");
    }
}
