/*
 * Maps PullLayout gestures onto the fragment: a pull-down refresh restarts at page 0 via
 * refreshData, and a load-more goes to loadmoreData. The fragment turns foot pulling off.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import lib.pulllayout.PullLayout;

class PullRefreshListener extends PullLayout.PullListener {

    final LiangHaoFragment fragment;

    PullRefreshListener(LiangHaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        fragment.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshData();
    }
}
