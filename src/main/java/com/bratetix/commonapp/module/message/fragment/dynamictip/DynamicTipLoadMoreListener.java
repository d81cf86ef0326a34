/*
 * Adapter load-more callback that forwards to DynamicTipFragment.loadmoreData, which ignores it
 * until a first query has run.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class DynamicTipLoadMoreListener extends LoadMoreListener {
    final DynamicTipFragment fragment;

    DynamicTipLoadMoreListener(DynamicTipFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
