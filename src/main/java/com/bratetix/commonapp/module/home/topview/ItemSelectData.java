/*
 * Mutable event; unread travels with the tapped item, and all three fields default to 0 or null.
 */
package com.bratetix.commonapp.module.home.topview;

import com.bratetix.commonapp.pojo.home.top.HomeTopItem;

/**
 * A tap on an item of the home top bar, posted on EventBus; position -1 is a tap from elsewhere that names its item.
 */
public class ItemSelectData {
    public int position;
    public HomeTopItem item;
    public int unread;
}
