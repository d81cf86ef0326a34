/*
 * Load-more callback given to the adapters. It forwards to SysListFragment.loadmoreData, which
 * ignores the call until the first refresh has run.
 */
package com.bratetix.commonapp.module.message.sys;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class SysListFragmentLoadMoreListener extends LoadMoreListener {
    final SysListFragment fragment;

    SysListFragmentLoadMoreListener(SysListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
