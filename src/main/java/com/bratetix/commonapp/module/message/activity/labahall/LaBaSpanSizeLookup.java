/*
 * Gives each grid cell its column span: a null entry in LabaHallManager's list spans
 * helper.spanSize columns, while a real item, or any position when the list is empty or null,
 * spans 1.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import android.support.v7.widget.GridLayoutManager;

import lib.util.ListUtil;

class LaBaSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final LabaHallManager helper;


    LaBaSpanSizeLookup(LabaHallManager helper) {
        this.helper = helper;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(this.helper.list)) {
            return 1;
        } else if (this.helper.list.get(position) == null) {
            return this.helper.spanSize;
        } else {
            return 1;
        }
    }
}
