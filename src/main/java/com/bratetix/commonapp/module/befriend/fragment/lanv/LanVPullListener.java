/*
 * Maps PullLayout gestures onto the fragment: a refresh pull reloads from the first page, and a
 * load-more pull fetches the next page.
 */
package com.bratetix.commonapp.module.befriend.fragment.lanv;

import lib.pulllayout.PullLayout;

class LanVPullListener extends PullLayout.PullListener {

    final LanVPrinceListFragment fragment;

    LanVPullListener(LanVPrinceListFragment lanVPrinceListFragment) {
        fragment = lanVPrinceListFragment;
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
