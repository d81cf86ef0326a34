/*
 * Applies a gift picked in GiftRankPopup: the position indexes fragment.mTags, so it must be
 * within that list; then the label updates, the list scrolls to the top and it reloads.
 */
package com.bratetix.commonapp.module.rank.fragment.gift;

import com.bratetix.commonapp.rank.popup.GiftRankPopup;

class GiftTagSelectListener implements GiftRankPopup.GiftSelectListener {

    final GiftRankFragment fragment;

    GiftTagSelectListener(GiftRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGiftSelected(int position) {
        fragment.mSelectedTag = fragment.mTags.get(position);
        fragment.tv_tag.setText(fragment.mSelectedTag.gift_name);
        fragment.scrollToTop();
        fragment.refreshData();
    }
}
