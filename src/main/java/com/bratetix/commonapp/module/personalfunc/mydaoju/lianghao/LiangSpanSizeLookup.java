/*
 * Sets span sizes for LiangHaoListHelper's grid. Each real item takes one column, while a null
 * entry in the helper's items stretches across helper.spanCount columns; for example, items a, b,
 * null with two columns give spans 1, 1, 2.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;

import lib.util.ListUtil;

class LiangSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final LiangHaoListHelper helper;

    LiangSpanSizeLookup(LiangHaoListHelper helper) {
        this.helper = helper;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(helper.items)) {
            return 1;
        }
        MyLiangHaoItem info = helper.items.get(position);
        if (info == null) {
            return helper.spanCount;
        }
        return 1;
    }
}
