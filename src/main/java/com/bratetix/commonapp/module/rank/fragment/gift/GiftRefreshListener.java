/*
 * Turns a pull-down refresh on the PullLayout into GiftRankFragment.refreshData, which reloads the
 * list from its first page.
 */
package com.bratetix.commonapp.module.rank.fragment.gift;

import lib.pulllayout.PullLayout;

class GiftRefreshListener extends PullLayout.PullListener {

    final GiftRankFragment fragment;

    GiftRefreshListener(GiftRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullRefresh(PullLayout view) {
        fragment.refreshData();
    }

}
