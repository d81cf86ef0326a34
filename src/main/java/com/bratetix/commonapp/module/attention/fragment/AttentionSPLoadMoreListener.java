/*
 * Forwards a list adapter's load-more callback to its AttentionSPFragment, which starts the next
 * page through loadmoreData.
 */
package com.bratetix.commonapp.module.attention.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class AttentionSPLoadMoreListener extends LoadMoreListener {
    final AttentionSPFragment fragment;

    AttentionSPLoadMoreListener(AttentionSPFragment compat) {
        this.fragment = compat;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
