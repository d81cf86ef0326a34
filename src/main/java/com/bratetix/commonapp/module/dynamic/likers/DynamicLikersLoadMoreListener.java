/*
 * Forwards each load-more callback from the likers list to DynamicLikersActivity, by calling its
 * loadmoreData.
 */
package com.bratetix.commonapp.module.dynamic.likers;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class DynamicLikersLoadMoreListener extends LoadMoreListener {
    final DynamicLikersActivity activity;

    DynamicLikersLoadMoreListener(DynamicLikersActivity dynamicLikersActivity) {
        this.activity = dynamicLikersActivity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadmoreData();
    }
}
