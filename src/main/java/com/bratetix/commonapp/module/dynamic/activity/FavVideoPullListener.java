/*
 * Routes PullLayout gestures for the favourite video list: a pull at the foot loads more and a
 * pull at the head refreshes.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import lib.pulllayout.PullLayout;

class FavVideoPullListener extends PullLayout.PullListener {
    private final FavVideoListActivity host;

    FavVideoPullListener(FavVideoListActivity host) {
        this.host = host;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        // Unlike the detail refresh listener, no base onLoadMore is called here.
        host.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        host.refreshData();
    }
}
