/*
 * Forwards pull-to-refresh from the PullLayout to the fragment's refreshData, which reloads the
 * first page for the current tab.
 */
package com.bratetix.commonapp.module.rank.fragment.total;

import lib.pulllayout.PullLayout;

class TotalRankPullListener extends PullLayout.PullListener {

    final TotalRankFragment fragment;

    TotalRankPullListener(TotalRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullToRefreshLayout) {
        fragment.refreshData();
    }

}
