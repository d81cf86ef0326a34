/*
 * Routes the load-more callback from LoadMoreListener to SearchResultActivity.loadmoreData, the
 * same method ResultPullListener calls for its load-more pull.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class ResultLoadMoreListener extends LoadMoreListener {

    final SearchResultActivity activity;

    ResultLoadMoreListener(SearchResultActivity searchResultActivity) {
        this.activity=searchResultActivity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
