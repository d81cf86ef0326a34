/*
 * Forwards the list adapter's load-more callback to the fragment's loadmoreData, which requests
 * the next page once a first query exists.
 */
package com.bratetix.commonapp.module.oto.hot;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class OtoHotLoadMoreListener extends LoadMoreListener {
    final OtoHotFragment fragment;

    OtoHotLoadMoreListener(OtoHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
