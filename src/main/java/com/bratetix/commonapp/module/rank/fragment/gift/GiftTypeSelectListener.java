package com.bratetix.commonapp.module.rank.fragment.gift;

import com.bratetix.commonapp.rank.popup.ZhuboTuhaoPopup;

/**
 * Maps the type popup choice to currentTag: type ZHUBO gives ZHUBO, any other type gives TUHAO.
 */
class GiftTypeSelectListener implements ZhuboTuhaoPopup.ZhuboTuhaoListener {

    final GiftRankFragment fragment;

    GiftTypeSelectListener(GiftRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onZhuboTuhaoSelected(int type, String name) {
        if (type == ZhuboTuhaoPopup.ZHUBO) {
            fragment.currentTag = 0;
        } else {

            fragment.currentTag = 1;
        }
        fragment.tv_type.setText(name);
        // Scroll happens before the reload so the view starts at the top of the new ranking.
        fragment.scrollToTop();
        fragment.refreshData();
    }
}
