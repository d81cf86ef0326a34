/*
 * Adapts PullLayout gestures to an AttentionMainActivity: a header pull calls refreshData and a
 * footer pull calls loadmoreData, and the PullLayout argument is not used.
 */
package com.bratetix.commonapp.module.attention.activity;

import lib.pulllayout.PullLayout;

class AttentionMainPullListener extends PullLayout.OnPullListener {
    final AttentionMainActivity activity;

    AttentionMainPullListener(AttentionMainActivity attentionMainActivity) {
        this.activity = attentionMainActivity;
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        this.activity.refreshData();
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        this.activity.loadmoreData();
    }
}
