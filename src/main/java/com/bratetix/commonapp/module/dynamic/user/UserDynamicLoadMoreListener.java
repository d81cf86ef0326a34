/*
 * Passes each load-more event from the LoadMoreListener base to the owning UserDynamicFragment by
 * calling its loadmoreData, adding no checks or state.
 */
package com.bratetix.commonapp.module.dynamic.user;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class UserDynamicLoadMoreListener extends LoadMoreListener {

    final UserDynamicFragment fragment;

    UserDynamicLoadMoreListener(UserDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
