/*
 * Gives each grid cell one column, except a null load-more item, which spans all spanCount
 * columns.
 */
package com.bratetix.commonapp.module.user.friend;

import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import lib.util.ListUtil;

class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {

    final FriendListView owner;

    GridSpanLookup(FriendListView owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        // An empty or missing list returns 1 without indexing.
        if (ListUtil.isEmptyOrNull(owner.items)) {
            return 1;
        }
        FanFavItem item = owner.items.get(position);
        if (item == null) {
            return owner.spanCount;
        }
        return 1;
    }
}
