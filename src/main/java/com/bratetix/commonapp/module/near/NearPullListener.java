/*
 * Pull-layout callbacks that route pull-down to NearFragment.refreshData and pull-up to
 * NearFragment.loadmoreData; the PullLayout argument is not used.
 */
package com.bratetix.commonapp.module.near;

import lib.pulllayout.PullLayout;

class NearPullListener extends PullLayout.PullListener {
    final NearFragment nearFragment;

    NearPullListener(NearFragment fragment) {
        nearFragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout contentView) {
        nearFragment.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout contentView) {
        nearFragment.refreshData();
    }
}
