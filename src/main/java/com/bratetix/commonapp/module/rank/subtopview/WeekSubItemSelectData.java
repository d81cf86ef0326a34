/*
 * Pairs a clicked RankTopItem with its index, so the listener gets both in one event.
 */
package com.bratetix.commonapp.module.rank.subtopview;

import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

/**
 * A sub tab clicked in RankSubTopView.
 */
public class WeekSubItemSelectData {
    public int position;
    public RankTopItem item;
}
