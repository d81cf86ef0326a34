/*
 * Turns pull gestures on the record list into queries. Refresh resets pageNo to 0 with mode 0.
 * Load-more requests page mDynamics.size() / pageNum with mode 1, so 30 records with pageNum 15
 * ask for page 2.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord;

import lib.pulllayout.PullLayout;

class RecordPullListener extends PullLayout.SimplePullListener {
    final DuiHuanRecordActivity activity;

    RecordPullListener(DuiHuanRecordActivity duiHuanRecordActivity) {
        this.activity = duiHuanRecordActivity;
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        this.activity.pageNo = (this.activity.mDynamics.size() / this.activity.pageNum);
        this.activity.currentMode = 1;
        this.activity.queryDynamic();
    }

    @Override
    public void onRefresh(PullLayout layout) {
        this.activity.pageNo = 0;
        this.activity.currentMode = 0;
        this.activity.queryDynamic();
    }
}
