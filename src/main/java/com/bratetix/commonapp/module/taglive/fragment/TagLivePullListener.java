/*
 * Maps the pull layout's two gestures onto the fragment: a head pull runs refreshData and a foot
 * pull runs loadmoreData, both on the fragment given at construction.
 */
package com.bratetix.commonapp.module.taglive.fragment;

import lib.pulllayout.PullLayout;

class TagLivePullListener extends PullLayout.SimplePullListener {
    final TagLiveFragment fragment;

    TagLivePullListener(TagLiveFragment fragment) {
        this.fragment = fragment;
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
