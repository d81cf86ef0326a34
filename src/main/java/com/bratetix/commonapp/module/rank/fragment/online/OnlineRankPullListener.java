/*
 * Passes a pull on the online fragment's PullLayout to refreshData, which reloads the selected
 * period from page 0.
 */
package com.bratetix.commonapp.module.rank.fragment.online;

import lib.pulllayout.PullLayout;

class OnlineRankPullListener extends PullLayout.PullListener {

    final OnlineRankFragment fragment;

    OnlineRankPullListener(OnlineRankFragment onlineRankFragment) {


        fragment = onlineRankFragment;
    }

    @Override
    public void onRefresh(PullLayout view) {
        fragment.refreshData();
    }
}
