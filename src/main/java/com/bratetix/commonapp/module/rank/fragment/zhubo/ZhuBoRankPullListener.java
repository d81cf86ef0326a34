/*
 * Sends pull-to-refresh gestures from the PullLayout to ZhuBoRankFragment.refreshData, which
 * requests the selected period again from the first page.
 */
package com.bratetix.commonapp.module.rank.fragment.zhubo;

import lib.pulllayout.PullLayout;

class ZhuBoRankPullListener extends PullLayout.PullListener {

    final ZhuBoRankFragment fragment;

    ZhuBoRankPullListener(ZhuBoRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshData();
    }

}
