/*
 * PullLayout callbacks for AudioRoomUserListRL. Pull-down calls refreshUsers and then the panel
 * listener's onRefresh if one is set; pull-up calls reloadUsers. The panel's listener field is
 * read at call time.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import lib.pulllayout.PullLayout;

/**
 * Pull down reloads the first page of online users; pull up asks for the next page.
 */
class OnlineUserPullListener extends PullLayout.PullListener {
    final AudioRoomUserListRL roomList;

    OnlineUserPullListener(AudioRoomUserListRL rl) {
        roomList = rl;
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        roomList.refreshUsers();
        if (roomList.listener != null) {
            roomList.listener.onRefresh();
        }
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        roomList.reloadUsers();
    }
}
