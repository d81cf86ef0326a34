/*
 * Routes pull gestures on a PullLayout to VideoNearFragment: a footer pull loads the next page,
 * and a header pull reloads the data from the start.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import lib.pulllayout.PullLayout;

class VideoNearPullListener extends PullLayout.PullListener {
    final VideoNearFragment fragment;

    VideoNearPullListener(VideoNearFragment fragment) {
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
