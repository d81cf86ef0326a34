/*
 * Forwards PullLayout gestures to CityLiveActivity: a pull to refresh restarts paging at page 0,
 * and a load-more asks for the next page.
 */
package com.bratetix.commonapp.module.citylive;

import lib.pulllayout.PullLayout;

class CityLivePullListener extends PullLayout.PullListener {
    final CityLiveActivity activity;

    CityLivePullListener(CityLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        activity.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.refreshData();
    }
}
