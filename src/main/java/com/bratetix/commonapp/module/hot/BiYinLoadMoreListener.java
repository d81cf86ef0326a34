/*
 * Forwards the adapter's load-more callback to the owning BiYinHotFragment, which fetches the next
 * page through its loadmoreData method.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class BiYinLoadMoreListener extends LoadMoreListener {
    final BiYinHotFragment fragment;

    BiYinLoadMoreListener(BiYinHotFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
