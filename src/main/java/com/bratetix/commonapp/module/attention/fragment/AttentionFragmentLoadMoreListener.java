/*
 * Forwards a list adapter's load-more callback to its AttentionFragment, which starts the next
 * page through loadmoreData.
 */
package com.bratetix.commonapp.module.attention.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class AttentionFragmentLoadMoreListener extends LoadMoreListener {
    final AttentionFragment fragment;

    AttentionFragmentLoadMoreListener(AttentionFragment compat) {
        this.fragment = compat;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
