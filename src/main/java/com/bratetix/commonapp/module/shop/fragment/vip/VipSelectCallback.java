/*
 * Forwards a VIP item click from the adapters to the owning VipFragment, passing the tapped
 * adapter position to its select method unchanged.
 */
package com.bratetix.commonapp.module.shop.fragment.vip;

import com.bratetix.commonapp.module.shop.fragment.vip.adapter.VipItemClickListener;

class VipSelectCallback extends VipItemClickListener {
    final VipFragment fragment;

    VipSelectCallback(VipFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int position) {
        fragment.select(position);
    }
}
