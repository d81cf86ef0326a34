/*
 * A Runnable that hands a SANInfo's extra, message, sender and state to the activity's
 * formatFlyItem.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.os.Process;

import com.bratetix.live.entity.SANInfo;

class FlySanTask implements Runnable {
    final FullScreenPushActivity activity;
    final SANInfo info;

    FlySanTask(FullScreenPushActivity activity, SANInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // The priority drop applies to whichever thread runs this task.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Type argument 1 distinguishes this source from the sibling tasks, which pass 0 and 2.
        activity.formatFlyItem(info.getExtra(), 1, info.getMsg(), info.getFromid(), info.getState());
    }
}
