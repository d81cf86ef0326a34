/*
 * Adapts the list's load-more hook to a FriendListBannerActivity: each onLoadMore call is
 * forwarded to that activity's loadmoreData method.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class FriendListBannerLoadMoreListener extends LoadMoreListener {

    final FriendListBannerActivity activity;

    FriendListBannerLoadMoreListener(FriendListBannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
