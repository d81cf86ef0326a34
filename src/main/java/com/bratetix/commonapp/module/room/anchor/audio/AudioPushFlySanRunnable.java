/*
 * Task that hands a SANInfo to activity.formatFlyItem with kind code 1, passing its extra,
 * message, sender id and state.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.live.entity.SANInfo;

class AudioPushFlySanRunnable implements Runnable {

    final AudioPushActivity activity;
    final SANInfo info;

    AudioPushFlySanRunnable(AudioPushActivity activity, SANInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Sets the priority of whichever thread runs this task, not of the code that created it.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        activity.formatFlyItem(info.getExtra(), 1, info.getMsg(), info.getFromid(), info.getState());

    }
}
