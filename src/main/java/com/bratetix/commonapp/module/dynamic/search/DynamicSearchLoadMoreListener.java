/*
 * Forwards each load-more callback from the search results list to DynamicSearchActivity, by
 * calling its loadmoreData.
 */
package com.bratetix.commonapp.module.dynamic.search;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class DynamicSearchLoadMoreListener extends LoadMoreListener {
    final DynamicSearchActivity activity;

    DynamicSearchLoadMoreListener(DynamicSearchActivity dynamicSearchActivity) {
        this.activity = dynamicSearchActivity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadmoreData();
    }
}
