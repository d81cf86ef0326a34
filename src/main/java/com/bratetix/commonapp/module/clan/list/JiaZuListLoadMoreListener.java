/*
 * Passes the adapters' load-more request on to the activity's loadmoreData, which asks for the
 * next page.
 */
package com.bratetix.commonapp.module.clan.list;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class JiaZuListLoadMoreListener extends LoadMoreListener {
    final JiaZuListActivity activity;

    JiaZuListLoadMoreListener(JiaZuListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();

    }
}
