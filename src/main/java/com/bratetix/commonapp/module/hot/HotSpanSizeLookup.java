/*
 * Tells a GridLayoutManager how many columns each entry of HotLiveListManager's liveItems spans,
 * so that some rows can fill the full width.
 */
package com.bratetix.commonapp.module.hot;

import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import lib.util.ListUtil;

class HotSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final HotLiveListManager adapter;

    HotSpanSizeLookup(HotLiveListManager adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(adapter.liveItems)) {// 预防空指针
            return 1;
        }
        LiveItem item = adapter.liveItems.get(position);
        if (item == null) {// 预防空指针
            return adapter.spanCount;
        }
        // Example with spanCount 2: when nowModule is 10, a native_isHead item spans 2 and any
        // other item spans 1. In other modules every non-null item spans 1, and a null item always
        // spans the full row.
        int size = 1;
        if (adapter.nowModule == 10) {
            if (item.native_isHead) {
                size = adapter.spanCount;
            }
        }
        return size;
    }
}
