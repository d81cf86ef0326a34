/*
 * Turns pull gestures on the record list into queries: pulling down reloads from page 0, and
 * pulling up requests the page after the rows already loaded.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord;

import lib.pulllayout.PullLayout;

class TuiGuangRecordPullListener extends PullLayout.PullListener {
    final TuiGuangShouyiRecordActivity activity;

    TuiGuangRecordPullListener(TuiGuangShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout pLayout) {
        activity.pageNo = 0;
        activity.currentMode = 0;
        activity.queryDynamic();
    }


    @Override
    public void onLoadMore(PullLayout pLayout) {
        // The next page index comes from the rows held so far: with 30 rows and pageNum 15 this
        // asks for page 2.
        activity.pageNo = activity.mDynamics.size() / activity.pageNum;
        activity.currentMode = 1;
        activity.queryDynamic();
    }
}
