/*
 * Maps pull-layout gestures onto the fragment: pulling the header reloads the banner and list from
 * page zero, while a footer load-more requests the next page.
 */
package com.bratetix.commonapp.module.oto.hot;

import lib.pulllayout.PullLayout;

class OtoHotPullListener extends PullLayout.PullListener {
    final OtoHotFragment fragment;

    OtoHotPullListener(OtoHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshData();
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        fragment.loadmoreData();
    }
}
