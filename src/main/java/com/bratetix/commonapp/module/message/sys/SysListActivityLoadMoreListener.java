/*
 * Load-more callback given to the adapters. It forwards to SysListActivity.loadmoreData, which
 * ignores the call until the first query has run.
 */
package com.bratetix.commonapp.module.message.sys;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class SysListActivityLoadMoreListener extends LoadMoreListener {
    final SysListActivity activity;

    SysListActivityLoadMoreListener(SysListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
