/*
 * Forwards the adapter's load-more request to CloudSearchActvity.loadmoreData, which searches the
 * next page with the same keyword.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class SearchLoadMoreListener extends LoadMoreListener {
    final CloudSearchActvity activity;

    SearchLoadMoreListener(CloudSearchActvity cloudSearchActvity) {
        activity = cloudSearchActvity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
