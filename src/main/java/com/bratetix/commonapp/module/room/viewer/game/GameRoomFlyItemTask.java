/*
 * Runnable that formats one HBFInfo as a fly item through the activity, passing its extra, word
 * and sender id with the constant 2 and an empty last argument.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import android.os.Process;

import com.bratetix.live.entity.HBFInfo;

class GameRoomFlyItemTask implements Runnable {
    final GameRoomActivity activity;
    final HBFInfo info;

    GameRoomFlyItemTask(GameRoomActivity activity, HBFInfo hbfInfo) {
        this.activity = activity;
        this.info = hbfInfo;
    }

    @Override
    public void run() {
        // Sets background priority on whichever thread runs this task.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.formatFlyItem(info.getExtra(), 2, info.getWord(), info.getFromid(), "");
    }
}
