/*
 * Forwards pull gestures to the activity: a head pull reloads from the first page, a foot pull
 * fetches further live items.
 */
package com.bratetix.commonapp.module.clan.detail;

import lib.pulllayout.PullLayout;

class ClanDetailPullListener extends PullLayout.PullListener {
    private final JiaZuDetailActivity activity;

    ClanDetailPullListener(JiaZuDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout view) {
        activity.refreshData();
    }

    @Override
    public void onLoadMore(PullLayout view) {
        activity.loadmoreData();
    }
}
