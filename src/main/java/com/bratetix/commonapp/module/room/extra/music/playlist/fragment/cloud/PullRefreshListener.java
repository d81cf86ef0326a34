/*
 * Restarts the cloud list fragment at page 0 when the user pulls down, after the base listener's
 * own refresh handling.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import lib.pulllayout.PullLayout;

class PullRefreshListener extends PullLayout.SimplePullListener {
    final CloudListFragment fragment;

    PullRefreshListener(CloudListFragment cloudListFragment) {
        fragment = cloudListFragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        super.onRefresh(pullLayout);
        fragment.refreshData();
    }
}
