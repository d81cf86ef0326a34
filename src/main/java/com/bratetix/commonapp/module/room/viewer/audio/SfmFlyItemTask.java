/*
 * Runnable that formats an SFMInfo flying item on the activity with type code 0, passing its
 * message, sender id and state.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.os.Process;

import com.bratetix.live.entity.SFMInfo;

class SfmFlyItemTask implements Runnable {
    final SFMInfo info;
    final AudioPullActivity activity;

    SfmFlyItemTask(AudioPullActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // This lowers the priority of whichever thread executes run().
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.formatFlyItem(info.getExtra(), 0, info.getMsg(), info.getFromid(), info.getState());
    }
}
