/*
 * Routes PullLayout gestures to SearchUserWithHotActivity: pulling to load more calls
 * loadmoreData, and pulling to refresh calls refreshData.
 */
package com.bratetix.commonapp.module.search.activity;

import lib.pulllayout.PullLayout;

class SearchUserPullListener extends PullLayout.PullListener {

    final SearchUserWithHotActivity activity;

    SearchUserPullListener(SearchUserWithHotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        activity.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        activity.refreshData();
    }

}
