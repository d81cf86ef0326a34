/*
 * Turns pull gestures on the record list into fetches: pull-down reloads page 0 in refresh mode,
 * and pull-up asks for the next page in load-more mode.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import lib.pulllayout.PullLayout;

class RecordPullListener extends PullLayout.PullListener {

    final XingTanShouyiRecordFragment fragment;

    RecordPullListener(XingTanShouyiRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout layout) {
        // Pages are zero-based, so 30 loaded items with 15 per page gives page 2.
        fragment.pageNo = fragment.mDynamics.size() / fragment.pageNum;
        fragment.currentMode = 1;
        fragment.queryDynamic();
    }

    @Override
    public void onRefresh(PullLayout layout) {
        fragment.pageNo = 0;
        fragment.currentMode = 0;
        fragment.queryDynamic();
    }
}
