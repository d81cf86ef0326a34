/*
 * Applies a period picked in RankPeriodPopup to GameRankFragment: it stores the period code, shows
 * the chosen name, jumps to the top and reloads.
 */
package com.bratetix.commonapp.module.rank.fragment.game;

import com.bratetix.commonapp.rank.popup.RankPeriodPopup;

class GameRankTypeListener implements RankPeriodPopup.PeriodSelectListener {

    final GameRankFragment rankFragment;

    GameRankTypeListener(GameRankFragment fragment) {
        this.rankFragment = fragment;
    }

    @Override
    public void onPeriodSelected(int type, String name) {
        // TYPE_DAY, TYPE_WEEK and TYPE_MONTH map to 0, 1 and 2, the fragment's codes. Any other
        // type becomes 3, which is TOTAL.
        if (type == RankPeriodPopup.TYPE_DAY) {
            rankFragment.currentTag = 0;
        } else if (type == RankPeriodPopup.TYPE_WEEK) {
            rankFragment.currentTag = 1;
        } else if (type == RankPeriodPopup.TYPE_MONTH) {
            rankFragment.currentTag = 2;
        } else {
            rankFragment.currentTag = 3;
        }
        rankFragment.tv_type.setText(name);
        rankFragment.scrollToTop();
        rankFragment.refreshData();
    }
}
