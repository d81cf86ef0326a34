/*
 * Filled by RecordTopLoader with three RecordTopItem tabs in display order, then posted on the
 * default EventBus.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record.topview;

import com.bratetix.commonapp.pojo.record.RecordTopItem;

import java.util.ArrayList;

/**
 * 记录顶部的标签列表
 */
public class RecordTopData {
    public ArrayList<RecordTopItem> items;
}
