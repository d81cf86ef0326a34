/*
 * A Runnable that hands an SFMInfo's extra, message, sender and state to the activity's
 * formatFlyItem.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.os.Process;

import com.bratetix.live.entity.SFMInfo;

class FlySfmTask implements Runnable {
    final FullScreenPushActivity activity;
    final SFMInfo info;

    FlySfmTask(FullScreenPushActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // The priority drop applies to whichever thread runs this task.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Type argument 0 distinguishes this source from the sibling tasks, which pass 1 and 2.
        activity.formatFlyItem(info.getExtra(), 0, info.getMsg(), info.getFromid(), info.getState());
    }
}
