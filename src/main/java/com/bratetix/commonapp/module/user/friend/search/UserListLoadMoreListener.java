/*
 * Forwards the list adapter's load-more callback to loadmoreData on the fragment it holds.
 */
package com.bratetix.commonapp.module.user.friend.search;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class UserListLoadMoreListener extends LoadMoreListener {

    final UserListFragment fragment;

    UserListLoadMoreListener(UserListFragment userlistfragment) {
        fragment = userlistfragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
