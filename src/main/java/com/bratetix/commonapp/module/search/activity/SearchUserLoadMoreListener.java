/*
 * Forwards the list's load-more callback to loadmoreData on the SearchUserWithHotActivity it was
 * built with.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class SearchUserLoadMoreListener extends LoadMoreListener {

    final SearchUserWithHotActivity activity;

    SearchUserLoadMoreListener(SearchUserWithHotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
