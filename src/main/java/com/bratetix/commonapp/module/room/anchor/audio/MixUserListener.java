/*
 * Reacts to the online-user list. Picking a room shows that room's user info and then hides the
 * list. Opening forwards to the activity's toKaiShouHu. Each handler calls the parent first.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListListener;

class MixUserListener extends RoomUserListListener {
    final AudioPushActivity activity;

    MixUserListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomChanged(String room) {
        super.onRoomChanged(room);
        this.activity.showUserInfo(room, null, false);
        this.activity.mixuserListView.hide();
    }

    @Override
    public void onOpen() {
        super.onOpen();
        this.activity.toKaiShouHu();
    }
}
