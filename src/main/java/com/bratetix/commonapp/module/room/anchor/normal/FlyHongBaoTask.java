/*
 * A Runnable that hands an HBFInfo to the activity's formatFlyItem, using the word text as the
 * message.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.os.Process;

import com.bratetix.live.entity.HBFInfo;

class FlyHongBaoTask implements Runnable {
    final FullScreenPushActivity activity;
    final HBFInfo info;

    FlyHongBaoTask(FullScreenPushActivity activity, HBFInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // This changes the priority of whichever thread executes run, not of a thread chosen here.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Passes 2 where the two sibling tasks pass 1 and 0, and an empty string in place of a
        // state.
        activity.formatFlyItem(info.getExtra(), 2, info.getWord(), info.getFromid(), "");
    }
}
