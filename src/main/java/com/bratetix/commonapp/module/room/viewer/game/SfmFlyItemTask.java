/*
 * Runnable that hands one SFMInfo message to the game room activity's formatFlyItem, tagged with
 * type 0, on a background-priority thread.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import android.os.Process;

import com.bratetix.live.entity.SFMInfo;

class SfmFlyItemTask implements Runnable {
    final GameRoomActivity activity;
    final SFMInfo info;

    SfmFlyItemTask(GameRoomActivity activity, SFMInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Apart from the info type, this 0 against the 1 in SanFlyItemTask is what sets the two
        // tasks apart.
        this.activity.formatFlyItem(this.info.getExtra(), 0, this.info.getMsg(), this.info.getFromid(), this.info.getState());
    }
}
