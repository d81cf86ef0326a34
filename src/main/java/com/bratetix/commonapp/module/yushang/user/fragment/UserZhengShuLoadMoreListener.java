/*
 * Forwards each load-more callback from the shared list adapter base to loadmoreData on the
 * UserYXTZhengShuFragment.
 */
package com.bratetix.commonapp.module.yushang.user.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class UserZhengShuLoadMoreListener extends LoadMoreListener {
    final UserYXTZhengShuFragment fragment;

    UserZhengShuLoadMoreListener(UserYXTZhengShuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
