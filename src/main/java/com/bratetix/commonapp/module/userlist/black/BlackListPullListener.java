/*
 * Connects the pull layout to BlackListActivity: a refresh pull reloads from the first page, and a
 * footer pull requests the next page.
 */
package com.bratetix.commonapp.module.userlist.black;

import lib.pulllayout.PullLayout;

class BlackListPullListener extends PullLayout.PullListener {
    final BlackListActivity activity;
    BlackListPullListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        activity.refreshData();
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        activity.loadmoreData();
    }
}
