/*
 * Forwards the adapter's end-of-list signal to the activity, which pages forward itself.
 */
package com.bratetix.commonapp.module.yushang;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

/**
 * Called by the hot list's adapter when scrolling reaches the end; asks for the next page.
 */
class HotLoadMoreListener extends LoadMoreListener {
    final YuShangMainActivity activity;

    HotLoadMoreListener(YuShangMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Keeps no page state of its own; the activity works out which page to request next.
        activity.loadmoreData();
    }
}
