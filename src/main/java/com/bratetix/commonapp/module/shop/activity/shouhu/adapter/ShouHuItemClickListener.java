/*
 * No-op click callback; subclass and override onItemClick to receive the tapped position.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

public class ShouHuItemClickListener {

    public void onItemClick(int position) {
    }
}
