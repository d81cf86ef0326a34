/*
 * Records the tapped price grid item in the fragment without querying. The value is an index
 * string, such as "2" for 1000-9999, and takes effect only when btn_buy_lianghao triggers
 * refreshData.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LiangHaoFilterAdapter;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LiangHaoFilterItem;

class PriceSelectListener implements LiangHaoFilterAdapter.FilterClickListener {

    final LiangHaoFragment fragment;

    PriceSelectListener(LiangHaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(LiangHaoFilterItem model) {
        fragment.price = model.price;
    }
}
