/*
 * Pull-to-refresh callback for the detail activity; after the base handling, a pull triggers
 * refreshData.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import lib.pulllayout.PullLayout;

class DynamicDetailRefreshListener extends PullLayout.PullListener {
    private final DynamicDetailActivity host;

    DynamicDetailRefreshListener(DynamicDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        // The base onRefresh runs first, then the activity reloads.
        super.onRefresh(pullLayout);
        host.refreshData();
    }
}
