/*
 * Connects the main activity's PullLayout: a pull-down calls refreshData and a pull-up at the foot
 * calls loadmoreData on the activity.
 */
package com.bratetix.commonapp.module.skilluser;

import lib.pulllayout.PullLayout;

class SkillUserMainPullListener extends PullLayout.PullListener {
    final SkillUserMainActivity activity;

    SkillUserMainPullListener(SkillUserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        activity.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        activity.refreshData();
    }
}
