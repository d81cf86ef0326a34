/*
 * Routes the fragment's PullLayout gestures: a pull-down refresh restarts the current tab from its
 * first page, and a pull-up loads the next page through the fragment.
 */
package com.bratetix.commonapp.module.skilluser;

import lib.pulllayout.PullLayout;

class SkillUserFragmentPullListener extends PullLayout.PullListener {
    final SkillUserMainFragment fragment;

    SkillUserFragmentPullListener(SkillUserMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        fragment.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        fragment.refreshData();
    }
}
