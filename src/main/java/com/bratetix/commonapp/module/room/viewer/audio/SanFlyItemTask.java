/*
 * Runnable that formats a SANInfo flying item on the activity with type code 1, passing its
 * message, sender id and state.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.os.Process;

import com.bratetix.live.entity.SANInfo;

class SanFlyItemTask implements Runnable {
    final SANInfo info;
    final AudioPullActivity activity;

    SanFlyItemTask(AudioPullActivity activity, SANInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // This lowers the priority of whichever thread executes run().
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.formatFlyItem(info.getExtra(), 1, info.getMsg(), info.getFromid(), info.getState());
    }
}
