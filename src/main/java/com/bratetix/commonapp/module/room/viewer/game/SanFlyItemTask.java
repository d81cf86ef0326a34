/*
 * Runnable that hands one SANInfo message to the game room activity's formatFlyItem, tagged with
 * type 1, on a background-priority thread.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import android.os.Process;

import com.bratetix.live.entity.SANInfo;

class SanFlyItemTask implements Runnable {
    final GameRoomActivity activity;
    final SANInfo info;

    SanFlyItemTask(GameRoomActivity activity, SANInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // SfmFlyItemTask makes the same call with 0 in this position.
        this.activity.formatFlyItem(this.info.getExtra(), 1, this.info.getMsg(), this.info.getFromid(), this.info.getState());
    }
}
