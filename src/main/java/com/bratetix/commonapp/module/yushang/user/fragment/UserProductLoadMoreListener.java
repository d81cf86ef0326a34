/*
 * Forwards each load-more callback from the shared list adapter base to the product fragment's
 * loadmoreData.
 */
package com.bratetix.commonapp.module.yushang.user.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class UserProductLoadMoreListener extends LoadMoreListener {
    final UserProductFragment fragment;

    UserProductLoadMoreListener(UserProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
