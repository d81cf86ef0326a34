/*
 * Routes the list adapter's load-more callback to FanListFragment.loadmoreData through a held
 * reference to the fragment.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fan;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class FanLoadMoreListener extends LoadMoreListener {
    final FanListFragment fragment;

    FanLoadMoreListener(FanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
