/*
 * Turns pull gestures into paged requests on the charge record fragment; currentMode tells the
 * callback whether to append (1) or replace (0).
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import lib.pulllayout.PullLayout;

class ChargeRecordPullListener extends PullLayout.PullListener {
    final ChargeRecordFragment fragment;

    ChargeRecordPullListener(ChargeRecordFragment chargeRecordFragment) {
        fragment = chargeRecordFragment;
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        // Pages are zero-based: 30 loaded items with pageNum 15 request page 2.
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
