/*
 * Forwards the adapter's load-more callback to the owning HotOnlyFragment, which fetches the next
 * page through its loadmoreData method.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class HotOnlyLoadMoreListener extends LoadMoreListener {
    final HotOnlyFragment fragment;

    HotOnlyLoadMoreListener(HotOnlyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
