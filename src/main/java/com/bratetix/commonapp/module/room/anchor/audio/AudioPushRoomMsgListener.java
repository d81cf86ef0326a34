/*
 * Connects the full-screen room message panel to the activity: drags shift the views right, and
 * showing or hiding the panel sets the room's layer index to 2 or 1.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;

class AudioPushRoomMsgListener extends RoomMsgFullRL.Listener {

    final AudioPushActivity activity;

    AudioPushRoomMsgListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransRight(float paddingRight) {
        activity.transViewRight(paddingRight);
    }

    @Override
    public void onShow() {
        super.onShow();
        activity.setRoomHIndex(2);
    }

    @Override
    public void onHide() {
        super.onHide();
        // The right shift is finished before the index drops back to 1.
        activity.doneTransViewRight();
        activity.setRoomHIndex(1);
    }
}
