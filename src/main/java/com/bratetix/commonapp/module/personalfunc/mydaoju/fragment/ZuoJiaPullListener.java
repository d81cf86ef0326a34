/*
 * Forwards a PullLayout refresh to MyZuoJiaFragment.refreshData, which calls queryMyHorse; the
 * pullLayout argument is unused.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import lib.pulllayout.PullLayout;

class ZuoJiaPullListener extends PullLayout.PullListener {
    private final MyZuoJiaFragment fragment;

    ZuoJiaPullListener(MyZuoJiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshData();
    }
}
