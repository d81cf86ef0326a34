/*
 * Sets each grid position's width: one column for a user, and the full owner.spanCount for the
 * null entry that marks more results, so that entry fills a row.
 */
package com.bratetix.commonapp.module.search;

import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.User;

import lib.util.ListUtil;

class UserSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final UserResultController owner;

    UserSpanSizeLookup(UserResultController owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        // Keeps get() from running on a null or empty list.
        if (ListUtil.isEmptyOrNull(owner.users)) {
            return 1;
        }
        User user = owner.users.get(position);
        if (user == null) {
            return owner.spanCount;
        }
        return 1;
    }
}
