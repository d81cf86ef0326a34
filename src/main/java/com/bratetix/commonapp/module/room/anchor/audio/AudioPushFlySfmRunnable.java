/*
 * Task that hands an SFMInfo to activity.formatFlyItem with kind code 0, passing its extra,
 * message, sender id and state.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.live.entity.SFMInfo;

class AudioPushFlySfmRunnable implements Runnable {

    final AudioPushActivity activity;
    final SFMInfo info;

    AudioPushFlySfmRunnable(AudioPushActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Sets the priority of whichever thread runs this task, not of the code that created it.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        activity.formatFlyItem(info.getExtra(), 0, info.getMsg(), info.getFromid(), info.getState());

    }
}
