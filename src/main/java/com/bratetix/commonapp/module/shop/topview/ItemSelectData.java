/*
 * position is the tapped tab's index, and item is the tab at that index.
 */
package com.bratetix.commonapp.module.shop.topview;

import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;

/**
 * A shop tab tapped in ShopTopView.
 */
public class ItemSelectData {
    public int position;
    public ShopTopItem item;
}
