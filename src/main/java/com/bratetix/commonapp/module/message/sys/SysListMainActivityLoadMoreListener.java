/*
 * Load-more callback given to the adapters. It forwards to SysListMainActivity.loadmoreData, which
 * ignores the call until the first query has run.
 */
package com.bratetix.commonapp.module.message.sys;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class SysListMainActivityLoadMoreListener extends LoadMoreListener {
    final SysListMainActivity activity;

    SysListMainActivityLoadMoreListener(SysListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
