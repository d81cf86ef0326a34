/*
 * Sends each pull-to-refresh on the PullLayout to WeekRankFragment.refreshData, which goes back to
 * the first page and requests the selected category again.
 */
package com.bratetix.commonapp.module.rank.fragment.week;

import lib.pulllayout.PullLayout;

class WeekRankPullListener extends PullLayout.PullListener {

    final WeekRankFragment fragment;

    WeekRankPullListener(WeekRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshData();
    }

}
