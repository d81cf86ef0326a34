/*
 * Opens user info for any user tapped in the room message list, passing null as the second
 * argument, and does not call the superclass handler.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

class RoomMsgListener extends RoomMsgRL.UserClickListener {

    final FullScreenPushActivity activity;

    RoomMsgListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        activity.showUserInfo(userid, null);
    }
}
