package com.bratetix.commonapp.module.message.fragment.friend;

import lib.pulllayout.PullLayout;

class FriendPullListener extends PullLayout.PullListener {
    final FriendListFragment fragment;

    FriendPullListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullView) {
        fragment.loadmoreFriendData();
    }

    @Override
    public void onRefresh(PullLayout pullView) {
        fragment.refreshFriendData();
    }
}
