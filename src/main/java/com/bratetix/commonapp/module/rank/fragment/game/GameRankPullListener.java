/*
 * Forwards a pull-down refresh on the game rank list to GameRankFragment.refreshData, which
 * reloads from STARTPAGE.
 */
package com.bratetix.commonapp.module.rank.fragment.game;

import lib.pulllayout.PullLayout;

class GameRankPullListener extends PullLayout.PullListener {

    final GameRankFragment rankFragment;

    GameRankPullListener(GameRankFragment fragment) {
        this.rankFragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        rankFragment.refreshData();
    }
}
