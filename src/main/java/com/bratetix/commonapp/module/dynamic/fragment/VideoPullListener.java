/*
 * Connects a PullLayout's pull gestures to the video fragment: a pull at the foot calls its
 * loadmoreData, and a pull at the head calls its refreshData.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import lib.pulllayout.PullLayout;

class VideoPullListener extends PullLayout.PullListener {
    final DynamicVideoFragment videoFragment;

    VideoPullListener(DynamicVideoFragment dynamicVideoFragment) {
        this.videoFragment = dynamicVideoFragment;
    }

    @Override
    public void onPullLoadMore(PullLayout pullLayout) {
        this.videoFragment.loadmoreData();
    }

    @Override
    public void onPullRefresh(PullLayout pullLayout) {
        this.videoFragment.refreshData();
    }
}
