/*
 * Adapter load-more callback that forwards to NewLiveActvity.loadmoreData, which ignores it until
 * the first query has run.
 */
package com.bratetix.commonapp.module.taglive;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class NewLiveActvityLoadMoreListener extends LoadMoreListener {
    final NewLiveActvity activity;

    NewLiveActvityLoadMoreListener(NewLiveActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
