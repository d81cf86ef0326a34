/*
 * Gives the grid the column span of each guard item from the helper's shared userList and
 * spanSize. A real user takes one column, and a null footer entry takes the whole row.
 */
package com.bratetix.commonapp.module.user.friend.fragment.shouhu;

import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import lib.util.ListUtil;

class ShouHuSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ShouHuUserListHelper helper;

    ShouHuSpanSizeLookup(ShouHuUserListHelper helper) {
        this.helper = helper;
    }

    @Override
    public int getSpanSize(int position) {
        // Gives 1 when the list is missing or empty, so no lookup by position is made.
        if (ListUtil.isEmptyOrNull(this.helper.userList)) {
            return 1;
        }
        RoomUser item = this.helper.userList.get(position);
        // a null entry is the footer placeholder and fills the whole row
        if (item == null) {
            return this.helper.spanSize;
        }
        return 1;
    }
}
