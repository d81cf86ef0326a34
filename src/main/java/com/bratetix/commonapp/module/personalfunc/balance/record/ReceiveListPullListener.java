/*
 * Turns pull gestures into paged requests on the received record fragment, setting currentMode so
 * its callback appends on load more (1) and replaces on refresh (0).
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import lib.pulllayout.PullLayout;

class ReceiveListPullListener extends PullLayout.PullListener {
    final ReceiveListFragment fragment;

    ReceiveListPullListener(ReceiveListFragment receiveListFragment) {
        fragment = receiveListFragment;
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        // Integer division: 15 items at pageNum 15 ask for page 1.
        fragment.pageNo = fragment.mUsers.size() / fragment.pageNum;
        fragment.currentMode = 1; // load more
        fragment.getUserList();

    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        fragment.pageNo = 0;
        fragment.currentMode = 0; // refresh
        fragment.getUserList();
    }
}
