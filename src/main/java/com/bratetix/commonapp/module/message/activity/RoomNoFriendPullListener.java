/*
 * Pull-to-refresh handler that reloads the non-friend list through refreshMsgData() on the given
 * RoomNoFriendMessageActivity.
 */
package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

class RoomNoFriendPullListener extends PullLayout.PullListener {
    final RoomNoFriendMessageActivity activity;

    RoomNoFriendPullListener(RoomNoFriendMessageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh(PullLayout layout) {
        activity.refreshMsgData();
    }
}
