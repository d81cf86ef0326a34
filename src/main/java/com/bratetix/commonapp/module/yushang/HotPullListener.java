/*
 * Bridges the pull layout's two gestures to the activity's refresh and load-more methods. It keeps
 * no state, so repeated pulls call straight through again.
 */
package com.bratetix.commonapp.module.yushang;

import lib.pulllayout.PullLayout;

/**
 * Pulling the market's main page loads it again from the first page; pulling at the end loads
 * the next one.
 */
class HotPullListener extends PullLayout.PullListener {
    final YuShangMainActivity activity;

    HotPullListener(YuShangMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout view) {
        activity.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout view) {
        activity.refreshData();
    }
}
