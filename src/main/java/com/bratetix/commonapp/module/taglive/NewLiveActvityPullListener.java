/*
 * Bridges PullLayout gestures to NewLiveActvity: a head pull restarts at page 0 via refreshData,
 * and a foot pull asks loadmoreData for the next page.
 */
package com.bratetix.commonapp.module.taglive;

import lib.pulllayout.PullLayout;

class NewLiveActvityPullListener extends PullLayout.PullListener {
    final NewLiveActvity activity;

    NewLiveActvityPullListener(NewLiveActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        activity.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.refreshData();
    }
}
