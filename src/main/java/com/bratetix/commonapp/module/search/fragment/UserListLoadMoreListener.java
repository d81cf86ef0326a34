/*
 * Forwards the list adapter's load-more callback to UserListFragment, which then requests the next
 * page of search results.
 */
package com.bratetix.commonapp.module.search.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class UserListLoadMoreListener extends LoadMoreListener {
    final UserListFragment fragment;

    UserListLoadMoreListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
