/*
 * Connects the pull layout's gestures to VideoAttentionFragment: a footer pull calls loadmoreData
 * and a header pull calls refreshData, with no state besides the fragment reference.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import lib.pulllayout.PullLayout;

class PullRefreshListener extends PullLayout.PullListener {
    final VideoAttentionFragment fragment;

    PullRefreshListener(VideoAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullView) {
        fragment.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullView) {
        fragment.refreshData();
    }
}
