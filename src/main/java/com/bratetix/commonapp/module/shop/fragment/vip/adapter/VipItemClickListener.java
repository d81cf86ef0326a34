package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

/**
 * Item click callback; subclasses override only what they need.
 */
public class VipItemClickListener {

    /**
     * Empty by default, so a listener that doesn't override it ignores taps.
     */
    public void onSelect(int position) {

    }

}
