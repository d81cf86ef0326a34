/*
 * Forwards the list controller's load-more callback to the fragment's loadmoreData, which does
 * nothing until a first query has run.
 */
package com.bratetix.commonapp.module.befriend.fragment.near;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class NearLoadMoreListener extends LoadMoreListener {

    final NearUserListFragment fragment;

    NearLoadMoreListener(NearUserListFragment nearUserListFragment) {
        fragment = nearUserListFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
