/*
 * Repeats the current search from page 0 when the user pulls down, after the base listener's own
 * refresh handling.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import lib.pulllayout.PullLayout;

class SearchPullRefreshListener extends PullLayout.SimplePullListener {
    final CloudSearchActvity activity;

    SearchPullRefreshListener(CloudSearchActvity cloudSearchActvity) {
        activity = cloudSearchActvity;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        super.onRefresh(pullLayout);
        activity.refreshData();
    }
}
