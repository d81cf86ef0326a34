/*
 * Applies a size picked in SizePopup to the fragment and reloads from the first page at once.
 * Dismissing the popup removes the highlight sizeClick put on sizeLL.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.bratetix.commonapp.module.shop.fragment.lianghao.popup.SizePopup;

class SizePopupListener implements SizePopup.SizePopupCallback {

    final LiangHaoFragment fragment;

    SizePopupListener(LiangHaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String size) {
        fragment.size = size;
        fragment.refreshData();
    }

    @Override
    public void onDismiss() {
        fragment.sizeLL.setSelected(false);
    }
}
