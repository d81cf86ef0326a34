/*
 * Copies each wheel selection into the publishing activity's selectedCate, so a later confirm
 * shows and submits the last category scrolled to.
 */
package com.bratetix.commonapp.module.yushang.activity.product;

import com.bratetix.commonapp.pojo.yushang.YSCateItem;

import lib.wheelview.one.widget.WheelView;

class CateSelectListener implements WheelView.OnWheelItemSelectedListener<YSCateItem> {
    final FaBuActivity activity;

    CateSelectListener(FaBuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index, YSCateItem item) {
        activity.selectedCate = item;
    }
}
