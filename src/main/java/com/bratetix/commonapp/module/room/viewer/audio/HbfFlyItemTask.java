/*
 * Runnable that formats an HBFInfo flying item on the activity with type code 2, the word as text
 * and an empty state.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.os.Process;

import com.bratetix.live.entity.HBFInfo;

class HbfFlyItemTask implements Runnable {
    final HBFInfo info;
    final AudioPullActivity activity;

    HbfFlyItemTask(AudioPullActivity activity, HBFInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // This lowers the priority of whichever thread executes run().
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.formatFlyItem(info.getExtra(), 2, info.getWord(), info.getFromid(), "");
    }
}
