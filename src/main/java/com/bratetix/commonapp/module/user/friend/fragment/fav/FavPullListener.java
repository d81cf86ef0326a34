/*
 * Forwards PullLayout gestures to the followed-users fragment: a head pull reloads from the first
 * page, and a foot pull requests the next page.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fav;

import lib.pulllayout.PullLayout;

class FavPullListener extends PullLayout.PullListener {
    final FavListFragment fragment;

    FavPullListener(FavListFragment fragment) {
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
