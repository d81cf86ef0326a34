/*
 * Load-more callback for the favourite video list, which sends the adapter's request to the
 * activity's loadmoreData.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class FavVideoLoadMoreListener extends LoadMoreListener {
    private final FavVideoListActivity host;

    FavVideoLoadMoreListener(FavVideoListActivity host) {
        this.host = host;
    }

    @Override
    public void onLoadMore() {
        host.loadmoreData();
    }
}
