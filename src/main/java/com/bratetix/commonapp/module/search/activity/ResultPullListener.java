/*
 * Connects a PullLayout's two gestures to SearchResultActivity: a load-more pull calls
 * loadmoreData and a refresh pull calls refreshData.
 */
package com.bratetix.commonapp.module.search.activity;

import lib.pulllayout.PullLayout;

class ResultPullListener extends PullLayout.PullListener {
    final SearchResultActivity activity;

    ResultPullListener(SearchResultActivity searchResultActivity) {
        this.activity=searchResultActivity;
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
