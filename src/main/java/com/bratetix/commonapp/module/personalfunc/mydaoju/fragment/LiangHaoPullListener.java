/*
 * Turns a pull-to-refresh on a PullLayout into a call to MyLiangHaoFragment.refreshData; the
 * PullLayout argument is ignored.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import lib.pulllayout.PullLayout;

class LiangHaoPullListener extends PullLayout.PullListener {
    private final MyLiangHaoFragment fragment;

    LiangHaoPullListener(MyLiangHaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshData();
    }
}
