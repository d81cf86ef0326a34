/*
 * Forwards a pull-down refresh gesture from PullLayout to its RoomMeiliRankFragment, which resets
 * paging and queries the selected tab's rank again.
 */
package com.bratetix.commonapp.module.rank.fragment.roommeili;

import lib.pulllayout.PullLayout;

class RoomMeiliPullListener extends PullLayout.PullListener {
    final RoomMeiliRankFragment fragment;

    RoomMeiliPullListener(RoomMeiliRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshData();
    }

}
