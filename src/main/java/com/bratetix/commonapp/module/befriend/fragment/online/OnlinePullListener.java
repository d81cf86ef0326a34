/*
 * Routes the pull layout's gestures to the fragment: a pull-up requests the next page, and a
 * pull-down reloads from page 0.
 */
package com.bratetix.commonapp.module.befriend.fragment.online;

import lib.pulllayout.PullLayout;

class OnlinePullListener extends PullLayout.PullListener {
    final OnlineListFragment fragment;

    OnlinePullListener(OnlineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUp(PullLayout pullView) {
        fragment.loadmoreData();
    }

    @Override
    public void onPullDown(PullLayout pullView) {
        fragment.refreshData();
    }
}
