/*
 * Routes PullLayout pull gestures to VideoRandomFragment, calling refreshData for a head pull and
 * loadmoreData for a foot pull.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import lib.pulllayout.PullLayout;

class VideoRandomPullListener extends PullLayout.PullListener {

    final VideoRandomFragment fragment;

    VideoRandomPullListener(VideoRandomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullLoadMore(PullLayout parent) {
        fragment.loadmoreData();
    }

    @Override
    public void onPullRefresh(PullLayout parent) {
        fragment.refreshData();
    }
}
