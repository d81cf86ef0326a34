/*
 * Connects PullLayout gestures to SysListFragment. Pull-down calls refreshData, which also marks
 * the cache read, and foot pull calls loadmoreData.
 */
package com.bratetix.commonapp.module.message.sys;

import lib.pulllayout.PullLayout;

class SysListFragmentPullListener extends PullLayout.OnPullListener {
    final SysListFragment fragment;

    SysListFragmentPullListener(SysListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        fragment.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        fragment.refreshData();
    }
}
