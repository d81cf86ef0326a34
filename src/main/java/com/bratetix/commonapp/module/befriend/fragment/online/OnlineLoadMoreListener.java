/*
 * Passes the adapter's load-more callback to loadmoreData, which ignores it until a first load has
 * created the loader.
 */
package com.bratetix.commonapp.module.befriend.fragment.online;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class OnlineLoadMoreListener extends LoadMoreListener {
    final OnlineListFragment fragment;

    OnlineLoadMoreListener(OnlineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
