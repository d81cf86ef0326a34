/*
 * Forwards a pull-down refresh from PullLayout to its RoomCoRankFragment, which resets paging and
 * queries the selected tab again.
 */
package com.bratetix.commonapp.module.rank.fragment.roomco;

import lib.pulllayout.PullLayout;

class RoomCoPullListener extends PullLayout.PullListener {
    final RoomCoRankFragment fragment;

    RoomCoPullListener(RoomCoRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshData();
    }

}
