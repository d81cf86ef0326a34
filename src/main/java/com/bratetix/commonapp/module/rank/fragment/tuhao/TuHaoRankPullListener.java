/*
 * Forwards pull-to-refresh from the PullLayout to the fragment's refreshData, which reloads the
 * first page for the current tab.
 */
package com.bratetix.commonapp.module.rank.fragment.tuhao;

import lib.pulllayout.PullLayout;

class TuHaoRankPullListener extends PullLayout.PullListener {

    final TuHaoRankFragment fragment;

    TuHaoRankPullListener(TuHaoRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullToRefreshLayout) {
        fragment.refreshData();
    }

}
