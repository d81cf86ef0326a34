/*
 * Forwards a pull-to-refresh gesture on the PullLayout to MyLiangHaoActivity.refreshData, which
 * reloads the list from the server.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import lib.pulllayout.PullLayout;

class ActivityPullListener extends PullLayout.PullListener {

    final MyLiangHaoActivity activity;

    ActivityPullListener(MyLiangHaoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh(PullLayout pullLayout) {
        activity.refreshData();
    }
}
