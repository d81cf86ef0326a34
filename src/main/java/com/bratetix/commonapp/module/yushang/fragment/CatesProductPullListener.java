/*
 * Connects PullLayout gestures to the category fragment: a head pull calls refreshData to reload
 * from the first page, and a foot pull calls loadmoreData.
 */
package com.bratetix.commonapp.module.yushang.fragment;

import lib.pulllayout.PullLayout;

class CatesProductPullListener extends PullLayout.PullListener {
    final CatesProductFragment fragment;

    CatesProductPullListener(CatesProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        fragment.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshData();
    }


}
