/*
 * Calls joinRoom on the activity, reached through the owning CreateRoomCallback, when run.
 */
package com.bratetix.commonapp.module.room.onlyowt;

class JoinRoomTask implements Runnable {

    final CreateRoomCallback owner;

    JoinRoomTask(CreateRoomCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.joinRoom();
    }
}
