/*
 * Relays the pull layout's refresh and load-more gestures to the owning UserListFragment, which
 * then reloads from the first page or fetches the next page.
 */
package com.bratetix.commonapp.module.search.fragment;

import lib.pulllayout.PullLayout;

class PullRefreshListener extends PullLayout.PullListener {
    final UserListFragment fragment;

    PullRefreshListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        fragment.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshData();
    }
}
