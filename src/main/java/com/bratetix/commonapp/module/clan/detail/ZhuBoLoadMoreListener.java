/*
 * Passes the adapter's load-more signal for the rv_zhubo live list to the activity, which pages on
 * from what is already loaded.
 */
package com.bratetix.commonapp.module.clan.detail;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class ZhuBoLoadMoreListener extends LoadMoreListener {

    private final JiaZuDetailActivity activity;

    ZhuBoLoadMoreListener(JiaZuDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
