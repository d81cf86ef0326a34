package com.bratetix.commonapp.module.message.fragment.friend;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class FriendLoadMoreListener extends LoadMoreListener {
    final FriendListFragment fragment;

    FriendLoadMoreListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreFriendData();
    }
}
