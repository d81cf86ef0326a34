/*
 * Turns pull gestures on the user list into fetches: pull-down reloads page 0 in refresh mode, and
 * pull-up requests the next page in load-more mode.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import lib.pulllayout.PullLayout;

class UserListPullListener extends PullLayout.PullListener {

    final XingTanUserListFragment fragment;

    UserListPullListener(XingTanUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        // With 15 per page, 15 loaded users gives page 1.
        fragment.pageNo = fragment.mUsers.size() / fragment.pageNum;
        fragment.currentMode = 1;
        fragment.getUserList();
    }

    @Override
    public void onRefresh(PullLayout layout) {
        fragment.pageNo = 0;
        fragment.currentMode = 0;
        fragment.getUserList();
    }
}
