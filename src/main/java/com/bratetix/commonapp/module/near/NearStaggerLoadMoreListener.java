/*
 * Forwards the list adapter's load-more callback to NearStaggerFragment.loadmoreData, which
 * ignores it until a first query has run.
 */
package com.bratetix.commonapp.module.near;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class NearStaggerLoadMoreListener extends LoadMoreListener {
    final NearStaggerFragment nearStaggerFragment;

    NearStaggerLoadMoreListener(NearStaggerFragment fragment) {
        nearStaggerFragment = fragment;
    }

    @Override
    public void onLoadMore() {
        nearStaggerFragment.loadmoreData();
    }

}
