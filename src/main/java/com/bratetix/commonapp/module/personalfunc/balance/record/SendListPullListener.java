/*
 * Turns pull gestures into paged requests on SendListFragment; mode 1 makes SendRecordCallback
 * append the page, and mode 0 makes it first clear the list, the listeners and bulletNum.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import lib.pulllayout.PullLayout;

class SendListPullListener extends PullLayout.PullListener {
    final SendListFragment fragment;

    SendListPullListener(SendListFragment sendListFragment) {
        fragment = sendListFragment;
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        // Counts loaded rows, so 45 rows with pageNum 15 fetch page 3.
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
