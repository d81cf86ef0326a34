/*
 * Turns the pull gestures into a page index and mode on the activity before it starts a request.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

import lib.pulllayout.PullLayout;

class ShareListPullListener extends PullLayout.PullListener {
    final MyTuiGuangDetailActivity activity;

    ShareListPullListener(MyTuiGuangDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout view) {
        // The next zero-based page follows from the row count: 30 rows at 15 per page give page 2.
        activity.pageNo = activity.mDatas.size() / activity.pageNum;
        // load more mode
        activity.currentMode = 1;
        activity.getShareList();
    }

    @Override
    public void onRefresh(PullLayout view) {
        activity.pageNo = 0;
        // refresh mode
        activity.currentMode = 0;
        activity.getShareList();
    }
}
