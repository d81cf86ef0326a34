/*
 * Runnable that drops its thread to background priority and passes one SANInfo's extra, message,
 * sender id and state to the activity's formatFlyItem with type code 1.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.os.Process;

import com.bratetix.live.entity.SANInfo;

class FormatSanFlyItemTask implements Runnable {
    private final OtoReceiveActivity activity;
    private final SANInfo info;

    FormatSanFlyItemTask(OtoReceiveActivity activity, SANInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        Process.setThreadPriority(10);
        // Type code 1 sets this apart from the SFM task (0) and the HBF task (2), which call the
        // same method.
        activity.formatFlyItem(info.getExtra(), 1, info.getMsg(), info.getFromid(), info.getState());
    }
}
