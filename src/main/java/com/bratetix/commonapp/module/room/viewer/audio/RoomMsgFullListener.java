/*
 * Links the full-screen message panel to the activity. Drag offsets move views right, opening sets
 * the room index to 2, and closing completes the move before setting the index back to 1.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;

class RoomMsgFullListener extends RoomMsgFullRL.Listener {
    final AudioPullActivity activity;

    RoomMsgFullListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransRight(float x) {
        activity.transViewRight(x);
    }

    @Override
    public void onOpen() {
        super.onOpen();
        activity.setRoomHIndex(1 + 1);
    }

    @Override
    public void onClose() {
        super.onClose();
        activity.doneTransViewRight();
        activity.setRoomHIndex(1);
    }
}
