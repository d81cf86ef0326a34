/*
 * Passes each load-more event from the LoadMoreListener base to the owning UserLittleVideoFragment
 * by calling its loadmoreData, adding no checks or state of its own.
 */
package com.bratetix.commonapp.module.dynamic.user;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class UserLittleVideoLoadMoreListener extends LoadMoreListener {

    final UserLittleVideoFragment fragment;

    UserLittleVideoLoadMoreListener(UserLittleVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
