/*
 * Pairs a clicked top RankTopItem with its index, so the listener gets both in one event.
 */
package com.bratetix.commonapp.module.rank.topview;

import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

/**
 * A top tab clicked in RankTopView.
 */
public class ItemSelectData {
    public int position;
    public RankTopItem item;
}
