/*
 * Pull callbacks for the dynamic tip list: a pull-up loads the next page and a pull-down reloads
 * from page 0.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

import lib.pulllayout.PullLayout;

class DynamicTipPullListener extends PullLayout.PullListener {
    final DynamicTipFragment fragment;

    DynamicTipPullListener(DynamicTipFragment dynamicTipFragment) {
        super();
        this.fragment = dynamicTipFragment;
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
