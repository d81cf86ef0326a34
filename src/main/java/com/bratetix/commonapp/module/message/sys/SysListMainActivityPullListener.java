/*
 * Connects PullLayout gestures to SysListMainActivity. Pull-down reloads the current city from the
 * first page, and foot pull calls loadmoreData for the next page.
 */
package com.bratetix.commonapp.module.message.sys;

import lib.pulllayout.PullLayout;

class SysListMainActivityPullListener extends PullLayout.OnPullListener {
    final SysListMainActivity activity;

    SysListMainActivityPullListener(SysListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        activity.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        activity.refreshData();
    }
}
