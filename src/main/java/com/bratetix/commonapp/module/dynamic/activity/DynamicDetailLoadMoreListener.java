/*
 * Adapter load-more callback for the detail activity, which asks the activity for the next page
 * through loadmoreData.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class DynamicDetailLoadMoreListener extends LoadMoreListener {
    private final DynamicDetailActivity host;

    DynamicDetailLoadMoreListener(DynamicDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onLoadMore() {
        host.loadmoreData();
    }
}
