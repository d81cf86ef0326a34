/*
 * Maps pull-down to a reload from page 0 that replaces the withdrawal list, and pull-up to a
 * request for the next page that is appended.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord;

import lib.pulllayout.PullLayout;

class TixianPullListener extends PullLayout.PullListener {
    
    final TixianRecordActivity activity;

    TixianPullListener(TixianRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullToRefreshLayout) {
        // next page index from the number of loaded items
        activity.pageNo = activity.mDynamics.size() / activity.pageNum;
        // For example, 45 items at 15 per page request page 3.
        activity.currentMode = 1;
        activity.queryDynamic();
    }

    @Override
    public void onRefresh(PullLayout pullToRefreshLayout) {
        activity.pageNo = 0;
        activity.currentMode = 0;
        activity.queryDynamic();
    }
}
