/*
 * Tells the grid how many of its spanCount columns each position spans by looking the position up
 * in the helper's horses list. Null items take the whole row, and so do group header placeholders
 * (isInVisible) when nowModule is 11. Everything else, including any position in an empty list,
 * takes one column.
 */
package com.bratetix.commonapp.module.shop.fragment.zuojia;

import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.zuojia.HorseItem;

import lib.util.ListUtil;

class ZuoJiaSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ZuoJiaListViewHelper helper;

    ZuoJiaSpanSizeLookup(ZuoJiaListViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(helper.horses)) {
            return 1;
        }
        HorseItem item = helper.horses.get(position);
        if (item == null) {
            return helper.spanCount;
        }
        // 组名占位项占满整行
        if (helper.nowModule == 11
                && item.isInVisible) {
            return helper.spanCount;
        }
        return 1;
    }
}
