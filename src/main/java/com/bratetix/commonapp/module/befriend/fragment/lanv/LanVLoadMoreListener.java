/*
 * Forwards the list controller's load-more callback to the fragment's loadmoreData, which does
 * nothing until a first query has run.
 */
package com.bratetix.commonapp.module.befriend.fragment.lanv;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class LanVLoadMoreListener extends LoadMoreListener {

    final LanVPrinceListFragment fragment;

    LanVLoadMoreListener(LanVPrinceListFragment lanVPrinceListFragment) {
        fragment = lanVPrinceListFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
