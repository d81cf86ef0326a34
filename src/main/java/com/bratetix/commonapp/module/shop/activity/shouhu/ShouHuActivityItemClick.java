/*
 * Forwards a grid item tap to KaiShouHuActivity.select, which flags that item, updates validity
 * and price, and refreshes the list.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ShouHuItemClickListener;

class ShouHuActivityItemClick extends ShouHuItemClickListener {
    final KaiShouHuActivity activity;

    ShouHuActivityItemClick(KaiShouHuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.select(position);
    }
}
