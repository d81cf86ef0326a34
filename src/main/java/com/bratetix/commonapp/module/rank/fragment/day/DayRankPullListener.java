/*
 * Forwards a pull-down refresh on the day rank list to DayRankFragment.refreshData, which reloads
 * from STARTPAGE.
 */
package com.bratetix.commonapp.module.rank.fragment.day;

import lib.pulllayout.PullLayout;

class DayRankPullListener extends PullLayout.PullListener {

    final DayRankFragment rankFragment;

    DayRankPullListener(DayRankFragment fragment) {
        this.rankFragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        rankFragment.refreshData();
    }
}
