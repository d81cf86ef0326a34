/*
 * Lowers the running thread to background priority, then asks the activity to format a fly item
 * from a SANInfo, using type code 1 with its message and state.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.os.Process;

import com.bratetix.live.entity.SANInfo;

class OtoCallFlySanTask implements Runnable {
    final OtoCallActivity activity;
    final SANInfo info;

    OtoCallFlySanTask(OtoCallActivity activity, SANInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // The new priority stays on whatever thread runs this task, so a reused thread keeps it
        // afterward.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);// 设为后台线程优先级
        activity.formatFlyItem(info.getExtra(), 1, info.getMsg(), info.getFromid(), info.getState());
    }
}
