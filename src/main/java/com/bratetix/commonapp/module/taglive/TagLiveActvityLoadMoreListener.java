/*
 * Adapter load-more callback that forwards to TagLiveActvity.loadmoreData, which ignores it before
 * the first query.
 */
package com.bratetix.commonapp.module.taglive;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class TagLiveActvityLoadMoreListener extends LoadMoreListener {
    final TagLiveActvity activity;

    TagLiveActvityLoadMoreListener(TagLiveActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
