/*
 * Forwards the list's load-more callback to the fragment's loadmoreFavData and holds the fragment
 * by a strong reference.
 */
package com.bratetix.commonapp.module.message.fragment.focus;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class FavLoadMoreListener extends LoadMoreListener {
    final AttentionListFragment fragment;

    FavLoadMoreListener(AttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreFavData();
    }
}
