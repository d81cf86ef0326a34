/*
 * Opens user info for a name tapped in the room message list, passing null as the second argument
 * and skipping the base handler.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

class RoomMsgListener extends RoomMsgRL.UserClickListener {
    final FullScreenPullActivity activity;

    RoomMsgListener(FullScreenPullActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        activity.showUserInfo(userid, null);
    }
}
