/*
 * Applies a game picked in GameRankPopup to GameRankFragment: it sets the selected game and its
 * label, jumps the list to the top and reloads.
 */
package com.bratetix.commonapp.module.rank.fragment.game;

import com.bratetix.commonapp.rank.popup.GameRankPopup;

class GameRankTagListener implements GameRankPopup.GameSelectListener {

    final GameRankFragment rankFragment;

    GameRankTagListener(GameRankFragment fragment) {
        this.rankFragment = fragment;
    }

    @Override
    public void onGameSelected(int position) {
        // position indexes mTags, which the popup shows a copy of.
        rankFragment.mSelectedTag = rankFragment.mTags.get(position);
        rankFragment.tv_tag.setText(rankFragment.mSelectedTag.name);
        // The scroll comes before the reload, so the new ranking starts from its first row.
        rankFragment.scrollToTop();
        rankFragment.refreshData();
    }
}
