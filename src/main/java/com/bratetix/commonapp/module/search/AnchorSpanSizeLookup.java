/*
 * Gives the grid the width of each position: one column per anchor, and the full owner.spanCount
 * for the null entry that marks more results, so that entry fills its own row.
 */
package com.bratetix.commonapp.module.search;

import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.AnchorResponse;

import lib.util.ListUtil;

class AnchorSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AnchorResultController owner;

    AnchorSpanSizeLookup(AnchorResultController owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        // Keeps get() from being called on a null or empty list.
        if (ListUtil.isEmptyOrNull(owner.anchors)) {
            return 1;
        }
        AnchorResponse anchorResponse = owner.anchors.get(position);
        if (anchorResponse == null) {
            return owner.spanCount;
        }
        return 1;
    }
}
