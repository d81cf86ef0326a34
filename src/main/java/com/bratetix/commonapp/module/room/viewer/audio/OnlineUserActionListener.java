/*
 * Connects the online user list to the activity: picking a user shows their card and closes the
 * list, while opening, closing and dragging move the room view.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

class OnlineUserActionListener extends OnlineUserListener {
    final AudioPullActivity activity;

    OnlineUserActionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomChanged(String userid) {
        super.onRoomChanged(userid);
        activity.showUserInfo(userid, null, false);
        // Calls this class's onHide, so the list closes the same way as a manual hide, including
        // setRoomHIndex(1).
        onHide();
    }

    @Override
    public void onHide() {
        super.onHide();
        // In trans mode the list closes by finishing the left slide; otherwise it is hidden
        // directly.
        if (activity.roomUserListRL.isTransMode()) {
            activity.doneTransViewLeft();
        } else {
            activity.hideRoomUserList();
        }
        activity.setRoomHIndex(1);
    }

    @Override
    public void onOpen() {
        super.onOpen();
        activity.setRoomHIndex(0);
    }

    @Override
    public void onDrag(float translationX) {
        activity.transViewLeft(translationX);
    }
}
