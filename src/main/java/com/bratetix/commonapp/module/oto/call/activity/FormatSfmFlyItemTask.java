/*
 * Runnable that drops its thread to background priority and passes one SFMInfo's extra, message,
 * sender id and state to the activity's formatFlyItem with type code 0.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.os.Process;

import com.bratetix.live.entity.SFMInfo;

class FormatSfmFlyItemTask implements Runnable {
    private final OtoReceiveActivity activity;
    private final SFMInfo info;

    FormatSfmFlyItemTask(OtoReceiveActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        Process.setThreadPriority(10);
        // Type code 0 is the only difference in the call from the SAN task, which passes the same
        // fields.
        activity.formatFlyItem(info.getExtra(), 0, info.getMsg(), info.getFromid(), info.getState());
    }
}
