/*
 * Forwards PullLayout gestures to DynamicAttentionFragment: a footer pull calls loadmoreData and a
 * header pull calls refreshData, and the PullLayout argument is ignored.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import lib.pulllayout.PullLayout;

class AttentionPullListener extends PullLayout.PullListener {
    final DynamicAttentionFragment fragment;

    AttentionPullListener(DynamicAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        fragment.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        fragment.refreshData();
    }


}
