/*
 * Connects the pull layout's gestures to the fragment: a pull-down refresh restarts paging through
 * refreshData, and a load-more request goes to loadmoreData.
 */
package com.bratetix.commonapp.module.user.friend.search;

import lib.pulllayout.PullLayout;

class UserListPullListener extends PullLayout.PullListener {
    final UserListFragment fragment;

    UserListPullListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(lib.pulllayout.PullLayout pulllayout) {
        fragment.loadmoreData();
    }

    @Override
    public void onRefresh(lib.pulllayout.PullLayout pulllayout) {
        fragment.refreshData();
    }
}
