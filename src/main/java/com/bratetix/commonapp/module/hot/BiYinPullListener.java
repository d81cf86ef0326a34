/*
 * Bridges PullLayout gestures to BiYinHotFragment: a header pull calls refreshData and a footer
 * pull calls loadmoreData, and the layout argument is not used.
 */
package com.bratetix.commonapp.module.hot;

import lib.pulllayout.PullLayout;

class BiYinPullListener extends PullLayout.PullListener {
    final BiYinHotFragment fragment;

    BiYinPullListener(BiYinHotFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout pullLayout) {
        fragment.refreshData();
    }

    @Override
    public void onLoadMore(PullLayout pullLayout) {
        fragment.loadmoreData();
    }
}
