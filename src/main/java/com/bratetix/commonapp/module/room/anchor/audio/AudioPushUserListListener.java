/*
 * Connects the online user list panel to the activity. Picking a room shows its info and then
 * closes the panel. Dragging shifts the views left. Closing and refreshing set the room's layer
 * index to 1 and 0.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

class AudioPushUserListListener extends OnlineUserListener {

    final AudioPushActivity activity;

    AudioPushUserListListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomChanged(String roomnumber) {
        super.onRoomChanged(roomnumber);
        // The info panel opens before onClose runs, so closing the list does not hide it.
        activity.showUserInfo(roomnumber, null, false);
        onClose();
    }

    @Override
    public void onClose() {
        super.onClose();
        // A list still showing is finished with the left shift; otherwise it is hidden directly.
        // Both paths end with index 1.
        if (activity.roomUserListRL.isShowing()) {
            activity.doneTransViewLeft();
        } else {
            activity.hideRoomUserList();
        }
        activity.setRoomHIndex(1);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        activity.setRoomHIndex(0);
    }

    @Override
    public void onDrag(float paddingLeft) {
        activity.transViewLeft(paddingLeft);
    }
}
