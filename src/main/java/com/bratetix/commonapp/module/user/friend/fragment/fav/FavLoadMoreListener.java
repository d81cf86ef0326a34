/*
 * Routes the list adapter's load-more callback to FavListFragment.loadmoreData through a held
 * reference to the fragment.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fav;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class FavLoadMoreListener extends LoadMoreListener {
    final FavListFragment fragment;

    FavLoadMoreListener(FavListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
