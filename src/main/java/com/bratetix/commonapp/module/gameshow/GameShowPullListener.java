/*
 * Connects the pull layout to GameShowFragment: pulling down reloads from the first page, and
 * pulling up asks for the next page through loadmoreData.
 */
package com.bratetix.commonapp.module.gameshow;

import lib.pulllayout.PullLayout;

class GameShowPullListener extends PullLayout.PullListener {

    final GameShowFragment fragment;

    GameShowPullListener(GameShowFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onPullUp(PullLayout pullableView) {
        fragment.loadmoreData();
    }

    @Override
    public void onPullDown(PullLayout pullableView) {
        fragment.refreshData();
    }
}
