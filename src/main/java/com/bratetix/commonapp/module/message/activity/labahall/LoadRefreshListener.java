/*
 * Passes PullLayout's load-more and refresh callbacks to the activity's loadmoreData and
 * refreshData, both empty; onInitViews also turns off both pulls.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import lib.pulllayout.PullLayout;

class LoadRefreshListener extends PullLayout.PullListener {
    final LaBaMsgListActivity activity;


    LoadRefreshListener(LaBaMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        this.activity.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        this.activity.refreshData();
    }
}
