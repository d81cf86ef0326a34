/*
 * Routes PullLayout gestures into the fragment: a refresh pull starts again at page 0 via
 * refreshData, and a load-more pull calls loadmoreData.
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import lib.pulllayout.PullLayout;

class RecentVisitorPullListener extends PullLayout.PullListener {


    final RecentVisitorFragment fragment;

    RecentVisitorPullListener(RecentVisitorFragment fragment) {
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
