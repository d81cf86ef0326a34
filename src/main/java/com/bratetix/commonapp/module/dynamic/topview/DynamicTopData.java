/*
 * Mutable holder of the tab list; DynamicTopListHelper always fills items with a non-null list.
 */
package com.bratetix.commonapp.module.dynamic.topview;

import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;

import java.util.ArrayList;

/**
 * The tabs of the dynamic screen, posted on EventBus once they are known.
 */
public class DynamicTopData {
    public ArrayList<DynamicTopItem> items;
}
