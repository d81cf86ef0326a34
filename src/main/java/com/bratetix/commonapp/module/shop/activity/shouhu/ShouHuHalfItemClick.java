/*
 * Forwards a grid item tap to KaiShouHuHalfActivity.select, which flags that item, updates the
 * validity text and refreshes the list.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ShouHuItemClickListener;

class ShouHuHalfItemClick extends ShouHuItemClickListener {
    final KaiShouHuHalfActivity activity;

    ShouHuHalfItemClick(KaiShouHuHalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.select(position);
    }
}
