/*
 * Runnable that calls showHBQDialog on the activity, so the dialog can be shown by posting the
 * task.
 */
package com.bratetix.commonapp.module.room.viewer.game;

class GameRoomHbDialogTask implements Runnable {
    final GameRoomActivity activity;

    GameRoomHbDialogTask(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showHBQDialog();
    }
}
