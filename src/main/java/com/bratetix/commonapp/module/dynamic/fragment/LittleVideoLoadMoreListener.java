/*
 * Forwards each load-more callback from the little-video list to the fragment it was built with,
 * by calling that fragment's loadmoreData.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class LittleVideoLoadMoreListener extends LoadMoreListener {
    final LittleVideoFragment littleVideoFragment;

    LittleVideoLoadMoreListener(LittleVideoFragment littleVideoFragment) {
        this.littleVideoFragment = littleVideoFragment;
    }

    @Override
    public void onLoadMore() {
        this.littleVideoFragment.loadmoreData();
    }
}
