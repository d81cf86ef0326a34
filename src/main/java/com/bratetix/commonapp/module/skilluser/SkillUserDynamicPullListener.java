/*
 * Connects a PullLayout's gestures to the dynamic screen: pulling down calls the activity's
 * refreshData, and pulling up at the foot calls its loadmoreData.
 */
package com.bratetix.commonapp.module.skilluser;

import lib.pulllayout.PullLayout;

class SkillUserDynamicPullListener extends PullLayout.PullListener {

    final SkillUserDynamicActivity activity;

    SkillUserDynamicPullListener(SkillUserDynamicActivity activity) {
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
