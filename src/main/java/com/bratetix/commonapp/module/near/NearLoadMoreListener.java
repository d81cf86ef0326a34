/*
 * Forwards the adapter's load-more callback to NearFragment.loadmoreData for the fragment given at
 * construction.
 */
package com.bratetix.commonapp.module.near;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class NearLoadMoreListener extends LoadMoreListener {
    final NearFragment nearFragment;

    NearLoadMoreListener(NearFragment fragment) {
        nearFragment = fragment;
    }

    @Override
    public void onLoadMore() {
        nearFragment.loadmoreData();
    }

}
