/*
 * Bridges the list adapter's load-more callback to DynamicFragment, which is asked for the next
 * page through its loadmoreData method.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class DynamicLoadMoreListener extends LoadMoreListener {
    final DynamicFragment fragment;

    DynamicLoadMoreListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
