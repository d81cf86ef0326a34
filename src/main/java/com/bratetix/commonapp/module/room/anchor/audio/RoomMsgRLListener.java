/*
 * Opens the profile of a user tapped in the room message list, passing no name and false to the
 * activity.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

class RoomMsgRLListener extends RoomMsgRL.MsgListener {
    final AudioPushActivity pushActivity;

    RoomMsgRLListener(AudioPushActivity pushActivity) {
        this.pushActivity = pushActivity;
    }

    @Override
    public void onUserClick(String userid) {
        pushActivity.showUserInfo(userid, null, false);
    }
}
