/*
 * Routes pull gestures on a PullLayout to VideoHotFragment: a footer pull loads the next page, and
 * a header pull reloads the data from the start.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import lib.pulllayout.PullLayout;

class VideoHotPullListener extends PullLayout.PullListener {
    final VideoHotFragment fragment;

    VideoHotPullListener(VideoHotFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onLoadMore(PullLayout pullLayout) {
        fragment.loadmoreData();

    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshData();
    }
}
