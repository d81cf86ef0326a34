/*
 * Relays PullLayout callbacks to AttentionFragment: the layout's load-more callback calls
 * loadmoreData and its refresh callback calls refreshData, ignoring the layout argument.
 */
package com.bratetix.commonapp.module.attention.fragment;

import lib.pulllayout.PullLayout;

class AttentionFragmentPullListener extends PullLayout.PullListener {
    final AttentionFragment fragment;

    AttentionFragmentPullListener(AttentionFragment compat) {
        this.fragment = compat;
    }

    @Override
    public void onLoadMore(PullLayout pullToRefreshLayout) {
        fragment.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullToRefreshLayout) {
        fragment.refreshData();
    }
}
