/*
 * Forwards the adapter's load-more callback to the owning HotFragment, which fetches the next page
 * through its loadmoreData method.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class HotLoadMoreListener extends LoadMoreListener {
    final HotFragment fragment;

    HotLoadMoreListener(HotFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
