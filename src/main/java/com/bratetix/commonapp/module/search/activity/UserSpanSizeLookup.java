/*
 * Sets grid column spans for the user list of AmapGetLocationActivity. Real users take one column
 * and a null entry in mList takes gridSpanSize columns; with gridSpanSize 3, for example, a null
 * slot fills three. An empty or null list gives 1.
 */
package com.bratetix.commonapp.module.search.activity;

import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.User;

import lib.util.ListUtil;

class UserSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AmapGetLocationActivity activity;

    UserSpanSizeLookup(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(activity.mList)) {
            return 1;
        }
        User item = activity.mList.get(position);
        if (item == null) {
            return activity.gridSpanSize;
        } else {
            return 1;
        }
    }
}
