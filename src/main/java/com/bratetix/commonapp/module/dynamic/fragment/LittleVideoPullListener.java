/*
 * Connects a PullLayout's pull gestures to the little-video fragment: a pull at the foot calls its
 * loadmoreData, and a pull at the head calls its refreshData.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import lib.pulllayout.PullLayout;

class LittleVideoPullListener extends PullLayout.PullListener {
    final LittleVideoFragment littleVideoFragment;

    LittleVideoPullListener(LittleVideoFragment littleVideoFragment) {
        this.littleVideoFragment = littleVideoFragment;
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        this.littleVideoFragment.loadmoreData();
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        this.littleVideoFragment.refreshData();
    }
}
