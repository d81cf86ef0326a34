/*
 * Forwards PullLayout gestures to the fan list fragment: a head pull reloads from the first page,
 * and a foot pull requests the next page.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fan;

import lib.pulllayout.PullLayout;

class FanPullListener extends PullLayout.PullListener {
    final FanListFragment fragment;

    FanPullListener(FanListFragment fragment) {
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
