/*
 * Load-more hook that forwards each load-more request from the list adapter to the owning
 * VideoAttentionFragment's loadmoreData, keeping no other state.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class AttentionLoadMoreListener extends LoadMoreListener {
    final VideoAttentionFragment fragment;

    AttentionLoadMoreListener(VideoAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
