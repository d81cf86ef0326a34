/*
 * Forwards each load-more callback from the video list to the DynamicVideoFragment it was built
 * with, by calling that fragment's loadmoreData.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class VideoLoadMoreListener extends LoadMoreListener {
    final DynamicVideoFragment videoFragment;

    VideoLoadMoreListener(DynamicVideoFragment dynamicVideoFragment) {
        this.videoFragment = dynamicVideoFragment;
    }

    @Override
    public void onLoadMore() {
        this.videoFragment.loadmoreData();
    }
}
