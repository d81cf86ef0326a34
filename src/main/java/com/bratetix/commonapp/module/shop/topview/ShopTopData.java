/*
 * Subscribers compare type with their own, so each screen takes only the tab list it asked for.
 */
package com.bratetix.commonapp.module.shop.topview;

import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;

import java.util.ArrayList;

/**
 * The shop's tabs, posted by ShopTopListHelper; type is the asking screen's type.
 */
public class ShopTopData {
    public int type;
    public ArrayList<ShopTopItem> items;
}
