/*
 * Pull callbacks for the follow tip list: a pull-up asks for the next page and a pull-down reloads
 * from page 0.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

import lib.pulllayout.PullLayout;

class FollowTipPullListener extends PullLayout.PullListener {
    final FollowTipFragment fragment;

    FollowTipPullListener(FollowTipFragment followTipFragment) {
        super();
        this.fragment = followTipFragment;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        fragment.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshData();
    }
}
