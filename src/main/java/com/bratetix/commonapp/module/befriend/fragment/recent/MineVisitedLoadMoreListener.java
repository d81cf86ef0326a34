/*
 * Passes the list controller's load-more callback to the fragment's loadmoreData, which does
 * nothing until a first query has run.
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class MineVisitedLoadMoreListener extends LoadMoreListener {
    final MineVisitedFragment fragment;

    MineVisitedLoadMoreListener(MineVisitedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
