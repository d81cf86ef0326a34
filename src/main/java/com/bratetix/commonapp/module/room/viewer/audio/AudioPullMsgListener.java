/*
 * Opens user info for a user clicked in the room message list, passing null and false as the
 * remaining showUserInfo arguments.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;

class AudioPullMsgListener extends RoomMsgRL.UserClickListener {

    final AudioPullActivity activity;

    AudioPullMsgListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        activity.showUserInfo(userid, null, false);
    }

}
