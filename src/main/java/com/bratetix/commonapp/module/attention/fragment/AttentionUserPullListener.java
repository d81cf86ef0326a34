/*
 * Relays PullLayout callbacks to AttentionUserFragment: the layout's load-more callback calls
 * loadmoreData and its refresh callback calls refreshData, ignoring the layout argument.
 */
package com.bratetix.commonapp.module.attention.fragment;

import lib.pulllayout.PullLayout;

class AttentionUserPullListener extends PullLayout.PullListener {
    final AttentionUserFragment fragment;

    AttentionUserPullListener(AttentionUserFragment compat) {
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
