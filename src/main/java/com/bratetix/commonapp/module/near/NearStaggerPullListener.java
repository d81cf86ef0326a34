/*
 * Pull-layout callbacks for NearStaggerFragment: pull-down starts again from the first page
 * through refreshData, and pull-up calls loadmoreData, which does nothing until a first query has
 * run.
 */
package com.bratetix.commonapp.module.near;

import lib.pulllayout.PullLayout;

class NearStaggerPullListener extends PullLayout.PullListener {
    final NearStaggerFragment nearStaggerFragment;

    NearStaggerPullListener(NearStaggerFragment fragment) {
        nearStaggerFragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout contentView) {
        nearStaggerFragment.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout contentView) {
        nearStaggerFragment.refreshData();
    }
}
