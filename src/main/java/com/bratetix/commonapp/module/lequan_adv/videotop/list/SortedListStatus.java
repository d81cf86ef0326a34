/*
 * One public list, filled by the poster in the order the screen should show it.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.list;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.util.ArrayList;

/**
 * My videos, sorted for the video top screen and posted on EventBus.
 */
public class SortedListStatus {
    public ArrayList<DynamicItem> list;
}
