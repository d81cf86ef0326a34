/*
 * Maps the pull layout's gestures onto the fragment: a pull-up asks for the next page, and a
 * pull-down reloads from page 0.
 */
package com.bratetix.commonapp.module.befriend.fragment.newface;

import lib.pulllayout.PullLayout;

class NewFacePullListener extends PullLayout.PullListener {
    final NewFaceListFragment fragment;

    NewFacePullListener(NewFaceListFragment fragment) {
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
