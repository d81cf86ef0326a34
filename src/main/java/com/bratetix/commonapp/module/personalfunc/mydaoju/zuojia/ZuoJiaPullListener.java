/*
 * Passes the pull layout's refresh gesture to the activity's refreshData, which asks for the list
 * again.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import lib.pulllayout.PullLayout;

class ZuoJiaPullListener extends PullLayout.PullListener {

    final MyZuoJiaActivity activity;

    ZuoJiaPullListener(MyZuoJiaActivity myZuoJiaActivity) {
        this.activity = myZuoJiaActivity;

    }

    @Override
    public void onRefresh(PullLayout view) {
        activity.refreshData();
    }
}
