/*
 * Forwards a pull-to-refresh gesture to the activity's refreshData after the base PullLayout
 * listener has handled it.
 */
package com.bratetix.commonapp.module.user.skill;

import lib.pulllayout.PullLayout;

class DetailPullRefreshListener extends PullLayout.PullListener {

    final UserSkillDetailActivity activity;

    DetailPullRefreshListener(UserSkillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        super.onRefresh(layout);
        activity.refreshData();
    }
}
