/*
 * Records the tapped size grid item in the fragment without querying. The "all" item carries null,
 * so no size is sent, and the choice is used once btn_buy_lianghao triggers refreshData.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LiangHaoFilterAdapter;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LiangHaoFilterItem;

class SizeSelectListener implements LiangHaoFilterAdapter.FilterClickListener {

    final LiangHaoFragment fragment;

    SizeSelectListener(LiangHaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(LiangHaoFilterItem model) {
        fragment.size = model.size;
    }
}
