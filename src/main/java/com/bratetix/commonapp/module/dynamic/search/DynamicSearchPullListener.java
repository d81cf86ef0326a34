/*
 * Connects the search screen's PullLayout to DynamicSearchActivity: a pull at the foot calls
 * loadmoreData, and a pull at the head calls refreshData.
 */
package com.bratetix.commonapp.module.dynamic.search;

import lib.pulllayout.PullLayout;

class DynamicSearchPullListener extends PullLayout.PullListener {
    final DynamicSearchActivity activity;

    DynamicSearchPullListener(DynamicSearchActivity dynamicSearchActivity) {
        this.activity = dynamicSearchActivity;
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        this.activity.loadmoreData();
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        this.activity.refreshData();
    }
}
