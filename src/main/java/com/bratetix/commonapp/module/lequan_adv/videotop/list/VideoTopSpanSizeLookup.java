/*
 * Span rule for DynamicListViewHelper's grid: a null footer entry spans all spanSize columns, each
 * real item takes one, and an empty or null list gives 1 for any position.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.list;

import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import lib.util.ListUtil;

class VideoTopSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final DynamicListViewHelper helper;

    VideoTopSpanSizeLookup(DynamicListViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(helper.dataList)) {
            return 1;
        }
        DynamicItem item = helper.dataList.get(position);
        if (item == null) {
            return helper.spanSize;
        }
        return 1;
    }
}
