/*
 * Bridges PullLayout gestures to the fragment: a refresh restarts from the first page through
 * refreshFavData, and a load-more requests the next page through loadmoreFavData.
 */
package com.bratetix.commonapp.module.message.fragment.focus;

import lib.pulllayout.PullLayout;

class FavPullListener extends PullLayout.PullListener {
    final AttentionListFragment fragment;

    FavPullListener(AttentionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        fragment.loadmoreFavData();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshFavData();
    }
}
