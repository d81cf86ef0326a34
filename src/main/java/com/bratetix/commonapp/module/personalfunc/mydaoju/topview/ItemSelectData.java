/*
 * Pairs a selected ShopTopItem with its position, so a listener gets both the item and its index
 * in one object.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.topview;

import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;

/**
 * 道具顶部选中的项
 */
public class ItemSelectData {
    public int position;
    public ShopTopItem item;
}
