/*
 * Turns a pull-to-refresh on the contribution list into a refreshData call, which reloads from the
 * first page.
 */
package com.bratetix.commonapp.module.user.activity;

import lib.pulllayout.PullLayout;

class UserContributionPullListener extends PullLayout.PullListener {
    final UserContributionActivity activity;

    UserContributionPullListener(UserContributionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout pullToRefreshLayout) {
        activity.refreshData();
    }
}
