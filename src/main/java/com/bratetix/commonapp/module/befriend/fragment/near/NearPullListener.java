/*
 * Maps PullLayout gestures onto the fragment: a refresh pull restarts from page 0, and a load-more
 * pull fetches the page after those already loaded.
 */
package com.bratetix.commonapp.module.befriend.fragment.near;

import lib.pulllayout.PullLayout;

class NearPullListener extends PullLayout.PullListener {

    final NearUserListFragment fragment;

    NearPullListener(NearUserListFragment nearUserListFragment) {
        fragment = nearUserListFragment;
    }

    @Override
    public void onLoadMore(PullLayout view) {
        fragment.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout view) {
        fragment.refreshData();
    }
}
