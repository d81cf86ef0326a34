/*
 * Event carrying the tapped extra tab's index and item; DynamicExtraMainActivity uses position as
 * its page index.
 */
package com.bratetix.commonapp.module.dynamic.topview.extra;

import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopItem;

/**
 * A tap on a tab of the extra dynamic top strip, posted on EventBus.
 */
public class ItemExSelectData {
    public int position;
    public DynamicExTopItem item;
}
