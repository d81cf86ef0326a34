/*
 * Lowers the running thread to background priority, then asks the activity to format a fly item
 * from an SFMInfo, using type code 0 with its message and state.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.os.Process;

import com.bratetix.live.entity.SFMInfo;

class OtoCallFlySfmTask implements Runnable {
    final OtoCallActivity activity;
    final SFMInfo info;

    OtoCallFlySfmTask(OtoCallActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);// 设为后台线程优先级
        // The type code (0 here, 1 in the SAN task, 2 in the HBF task) and the info type are what
        // set the three fly tasks apart.
        activity.formatFlyItem(info.getExtra(), 0, info.getMsg(), info.getFromid(), info.getState());
    }
}
