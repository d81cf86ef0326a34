/*
 * Forwards the list adapter's load-more callback to VideoHotFragment.loadmoreData, so the
 * fragment's own state decides which page comes next.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class VideoHotLoadMoreListener extends LoadMoreListener {
    final VideoHotFragment fragment;

    VideoHotLoadMoreListener(VideoHotFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
