/*
 * Sizes the cells of the view helper's grid layout: each user takes one span, while the null
 * load-more entry spans the whole row, which is helper.spanCount columns (2 by default).
 */
package com.bratetix.commonapp.module.userlist.black;

import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.black.BlackUserItem;

import lib.util.ListUtil;

class BlackSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final BlackListViewHelper helper;

    BlackSpanSizeLookup(BlackListViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(helper.userItems)) {
            return 1;
        }
        BlackUserItem item = helper.userItems.get(position);
        if (item == null) {//load more holder
            return helper.spanCount;
        }
        return 1;
    }
}
