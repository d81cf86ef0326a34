/*
 * Forwards the list adapter's load-more callback to the VideoRandomFragment it was built with,
 * calling its loadmoreData.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class VideoRandomLoadMoreListener extends LoadMoreListener {
    final VideoRandomFragment fragment;

    VideoRandomLoadMoreListener(VideoRandomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
