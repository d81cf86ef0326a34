/*
 * Maps PullLayout gestures onto TagLiveActvity: a head pull refreshes from page 0, and a foot pull
 * requests the next page.
 */
package com.bratetix.commonapp.module.taglive;

import lib.pulllayout.PullLayout;

class TagLiveActvityPullListener extends PullLayout.PullListener {
    final TagLiveActvity activity;

    TagLiveActvityPullListener(TagLiveActvity activity) {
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
