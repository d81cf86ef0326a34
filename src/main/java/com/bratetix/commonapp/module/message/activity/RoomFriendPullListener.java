/*
 * Pull handler for the friend list: a footer pull calls loadmoreFriendData() and a header pull
 * calls refreshFriendData() on the given RoomMessageActivity.
 */
package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

class RoomFriendPullListener extends PullLayout.PullListener {
    final RoomMessageActivity activity;

    RoomFriendPullListener(RoomMessageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadMore(PullLayout layout) {
        activity.loadmoreFriendData();
    }

    @Override
    public void onRefresh(PullLayout layout) {
        activity.refreshFriendData();
    }
}
