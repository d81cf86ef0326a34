/*
 * Forwards the adapter's load-more trigger to BlackListActivity.loadmoreData, which requests the
 * next page of users.
 */
package com.bratetix.commonapp.module.userlist.black;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class BlackListLoadMoreListener extends LoadMoreListener {
    final BlackListActivity activity;
    BlackListLoadMoreListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
