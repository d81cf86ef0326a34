/*
 * Routes PullLayout gestures for MyDynamicActivity: a foot pull loads the next page and a head
 * pull reloads from page 0.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import lib.pulllayout.PullLayout;

class MyDynamicPullListener extends PullLayout.PullListener {
    private final MyDynamicActivity host;

    MyDynamicPullListener(MyDynamicActivity host) {
        this.host = host;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        // loadmoreData returns early if no query has run yet.
        host.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        host.refreshData();
    }
}
