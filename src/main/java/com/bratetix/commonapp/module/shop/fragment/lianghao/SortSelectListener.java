/*
 * Records the tapped sort grid item's value, "asc" or "desc", in the fragment without querying.
 * The next refreshData sends it, such as the one btn_buy_lianghao triggers.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LiangHaoFilterAdapter;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LiangHaoFilterItem;

class SortSelectListener implements LiangHaoFilterAdapter.FilterClickListener {

    final LiangHaoFragment fragment;

    SortSelectListener(LiangHaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(LiangHaoFilterItem model) {
        fragment.sort = model.sort;
    }
}
