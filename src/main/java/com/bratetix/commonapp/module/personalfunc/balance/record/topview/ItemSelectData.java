/*
 * Pairs the chosen RecordTopItem with its int position, as the other tab strips do.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record.topview;

import com.bratetix.commonapp.pojo.record.RecordTopItem;

/**
 * 记录顶部选中的项
 */
public class ItemSelectData {
    public int position;
    public RecordTopItem item;
}
