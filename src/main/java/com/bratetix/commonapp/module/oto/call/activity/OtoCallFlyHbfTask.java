/*
 * Lowers the running thread to background priority, then asks the activity to format a fly item
 * from an HBFInfo, with type code 2 and an empty state string.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.os.Process;

import com.bratetix.live.entity.HBFInfo;

class OtoCallFlyHbfTask implements Runnable {
    final OtoCallActivity activity;
    final HBFInfo info;

    OtoCallFlyHbfTask(OtoCallActivity activity, HBFInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);// 设为后台线程优先级
        // Passes getWord as the message, where the sibling fly tasks pass getMsg.
        activity.formatFlyItem(info.getExtra(), 2, info.getWord(), info.getFromid(), "");
    }
}
