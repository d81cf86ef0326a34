/*
 * Adapts the list's load-more hook to a FriendListSingleActivity: each onLoadMore call is
 * forwarded to that activity's loadmoreData method.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class FriendListSingleLoadMoreListener extends LoadMoreListener {

    final FriendListSingleActivity activity;

    FriendListSingleLoadMoreListener(FriendListSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
