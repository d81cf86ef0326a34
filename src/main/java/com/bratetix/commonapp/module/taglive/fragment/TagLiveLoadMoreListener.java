/*
 * Passes the list's load-more callback on to the fragment's loadmoreData, keeping a strong
 * reference to the fragment it was built for.
 */
package com.bratetix.commonapp.module.taglive.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class TagLiveLoadMoreListener extends LoadMoreListener {
    final TagLiveFragment fragment;

    TagLiveLoadMoreListener(TagLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
