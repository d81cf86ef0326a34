/*
 * Runnable that lowers the priority of whatever thread runs it, then hands one HBFInfo's extra,
 * word and sender id to the activity's formatFlyItem with type code 2.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.os.Process;

import com.bratetix.live.entity.HBFInfo;

class FormatHbfFlyItemTask implements Runnable {
    private final OtoReceiveActivity activity;
    private final HBFInfo info;

    FormatHbfFlyItemTask(OtoReceiveActivity activity, HBFInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Priority 10 is Android's background level, so this formatting yields to foreground work.
        Process.setThreadPriority(10);
        // An empty string fills the last slot, where the other fly-item tasks pass a state.
        activity.formatFlyItem(info.getExtra(), 2, info.getWord(), info.getFromid(), "");
    }
}
