/*
 * Gives span sizes for the grid in CarListPanel. A null entry in horses, which MyZuoJiaActivity
 * adds as the only element when no items came back, takes helper.spanSize; every real item takes
 * one span.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;

import lib.util.ListUtil;

class HorseSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final CarListPanel helper;

    HorseSpanSizeLookup(CarListPanel myZuoJiaListPanelHelper) {
        this.helper = myZuoJiaListPanelHelper;
    }

    @Override
    public int getSpanSize(int position) {
        // With no list yet, each position counts as one span.
        if (ListUtil.isEmptyOrNull(helper.horses)) {
            return 1;
        }
        MyHorseItem curCarItem = helper.horses.get(position);
        if (curCarItem == null) {
            return helper.spanSize;
        }
        return 1;
    }
}
