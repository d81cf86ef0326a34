/*
 * Forwards a list adapter's load-more callback to its AttentionUserFragment, which starts the next
 * page through loadmoreData.
 */
package com.bratetix.commonapp.module.attention.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class AttentionUserLoadMoreListener extends LoadMoreListener {
    final AttentionUserFragment fragment;

    AttentionUserLoadMoreListener(AttentionUserFragment compat) {
        this.fragment = compat;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
