/*
 * Gives each grid position its width: a null entry in the owner's items spans owner.spanSize
 * columns, and every other entry, or any position while items is empty or null, takes one column.
 */
package com.bratetix.commonapp.module.dynamic;

import android.support.v7.widget.GridLayoutManager;

import lib.util.ListUtil;

class DynamicSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final DynamicListView owner;

    DynamicSpanSizeLookup(DynamicListView dynamicListView) {
        this.owner = dynamicListView;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(this.owner.items)) {
            return 1;
        }
        return this.owner.items.get(position) == null ? this.owner.spanSize : 1;
    }
}
