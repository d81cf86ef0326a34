/*
 * Connects PullLayout gestures to the activity: a pull-down refresh restarts the current tab at
 * the first page, and a load-more gesture asks for the next page.
 */
package com.bratetix.commonapp.module.oto.list;

import lib.pulllayout.PullLayout;

class OtoListPullListener extends PullLayout.PullListener {

    final OtoListMainActivity activity;

    OtoListPullListener(OtoListMainActivity activity) {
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
