/*
 * Mutable event pairing the tapped tab's index with its DynamicTopItem; position defaults to 0.
 */
package com.bratetix.commonapp.module.dynamic.topview;

import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;

/**
 * A tap on a tab of the dynamic top strip, posted on EventBus.
 */
public class ItemSelectData {
    public int position;
    public DynamicTopItem item;
}
