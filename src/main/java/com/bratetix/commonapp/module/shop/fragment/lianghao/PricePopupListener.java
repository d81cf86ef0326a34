/*
 * Applies a price picked in PricePopup to the fragment and reloads from the first page at once.
 * Dismissing the popup removes the highlight priceClick put on priceLL.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.bratetix.commonapp.module.shop.fragment.lianghao.popup.PricePopup;

class PricePopupListener implements PricePopup.PricePopupCallback {

    final LiangHaoFragment fragment;

    PricePopupListener(LiangHaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(String price) {
        fragment.price = price;
        fragment.refreshData();
    }

    @Override
    public void onDismiss() {
        fragment.priceLL.setSelected(false);
    }
}
