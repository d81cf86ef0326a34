/*
 * Connects the PullLayout gestures to the activity: pulling the foot loads the next page and
 * pulling the head reloads from the first page.
 */
package com.bratetix.commonapp.module.clan.list;

import lib.pulllayout.PullLayout;

class JiaZuListPullListener extends PullLayout.PullListener {
    final JiaZuListActivity activity;

    JiaZuListPullListener(JiaZuListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullableLayout) {
        activity.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullableLayout) {
        activity.refreshData();
    }
}
