/*
 * Forwards each load-more callback from the shared list adapter base to the YuChuan fragment's
 * loadmoreData.
 */
package com.bratetix.commonapp.module.yushang.user.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class UserYuChuanLoadMoreListener extends LoadMoreListener {
    final UserYuChuanFragment fragment;

    UserYuChuanLoadMoreListener(UserYuChuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
