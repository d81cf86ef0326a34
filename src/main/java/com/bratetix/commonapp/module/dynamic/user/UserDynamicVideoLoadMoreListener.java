/*
 * Passes each load-more event from the LoadMoreListener base to the owning
 * UserDynamicVideoFragment by calling its loadmoreData, adding no checks or state of its own.
 */
package com.bratetix.commonapp.module.dynamic.user;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class UserDynamicVideoLoadMoreListener extends LoadMoreListener {

    final UserDynamicVideoFragment fragment;

    UserDynamicVideoLoadMoreListener(UserDynamicVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
