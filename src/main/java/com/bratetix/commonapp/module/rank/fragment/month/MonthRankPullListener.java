/*
 * Passes a pull-to-refresh on the fragment's PullLayout to refreshData, reloading the selected tab
 * from page 0.
 */
package com.bratetix.commonapp.module.rank.fragment.month;

import lib.pulllayout.PullLayout;

class MonthRankPullListener extends PullLayout.PullListener {

    final MonthRankFragment fragment;

    MonthRankPullListener(MonthRankFragment monthRankFragment) {


        fragment = monthRankFragment;
    }

    @Override
    public void onRefresh(PullLayout view) {
        fragment.refreshData();
    }
}
