/*
 * Triggers ShouHuListFragment.refreshData on a head pull; it overrides only onRefresh, so foot
 * pulls reach nothing here.
 */
package com.bratetix.commonapp.module.user.friend.fragment.shouhu;

import lib.pulllayout.PullLayout;

class ShouHuPullListener extends PullLayout.PullListener {
    final ShouHuListFragment fragment;

    ShouHuPullListener(ShouHuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshData();
    }
}
