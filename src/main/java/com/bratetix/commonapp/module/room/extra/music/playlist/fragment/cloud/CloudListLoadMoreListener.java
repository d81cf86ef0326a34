/*
 * Forwards the adapter's load-more request to CloudListFragment.loadmoreData, which fetches the
 * next page of the user's cloud list.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class CloudListLoadMoreListener extends LoadMoreListener {
    final CloudListFragment fragment;

    CloudListLoadMoreListener(CloudListFragment cloudListFragment) {
        fragment = cloudListFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
