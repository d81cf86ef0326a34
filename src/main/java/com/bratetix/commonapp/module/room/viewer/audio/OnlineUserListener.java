/*
 * Handles online-user list events for AudioPullActivity. Choosing another room shows the user card
 * for that room number and hides the list, and opening the list calls toKaiShouHu().
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListListener;

class OnlineUserListener extends RoomUserListListener {

    final AudioPullActivity activity;

    OnlineUserListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomChanged(String toRoomNumber) {
        super.onRoomChanged(toRoomNumber);
        activity.showUserInfo(toRoomNumber, null, false);
        activity.mixuserListView.hide();
    }

    @Override
    public void onOpen() {
        super.onOpen();
        activity.toKaiShouHu();
    }
}
