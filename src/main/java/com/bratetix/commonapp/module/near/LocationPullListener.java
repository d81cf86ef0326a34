/*
 * Pull-layout callbacks for LocationLiveFragment: pulling down calls refreshData and pulling up
 * calls loadmoreData, and the PullLayout argument is not used.
 */
package com.bratetix.commonapp.module.near;

import lib.pulllayout.PullLayout;

class LocationPullListener extends PullLayout.PullListener {
    final LocationLiveFragment locationLiveFragment;

    LocationPullListener(LocationLiveFragment fragment) {
        locationLiveFragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout contentView) {
        locationLiveFragment.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout contentView) {
        locationLiveFragment.refreshData();
    }
}
