/*
 * Pull-to-refresh listener: a head pull runs the base PullLayout handling, then asks its
 * OtoLiveFragment to reload its data.
 */
package com.bratetix.commonapp.module.hot;

import lib.pulllayout.PullLayout;

class OtoLiveRefreshHandler extends PullLayout.SimplePullListener {
    final OtoLiveFragment fragment;

    OtoLiveRefreshHandler(OtoLiveFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onHeadRefresh(PullLayout pullLayout) {
        super.onHeadRefresh(pullLayout);
        fragment.refreshData();
    }
}
