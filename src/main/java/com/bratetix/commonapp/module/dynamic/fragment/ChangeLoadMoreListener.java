/*
 * Bridges the list adapter's load-more callback to DynamicChangeFragment, which is asked for the
 * next page through its loadmoreData method.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class ChangeLoadMoreListener extends LoadMoreListener {
    final DynamicChangeFragment fragment;

    ChangeLoadMoreListener(DynamicChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
