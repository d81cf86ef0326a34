/*
 * One public long duration that stays zero until the sender sets it.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

/**
 * 查询时间段内的直播时长（秒）
 */
public class LiveTimeHistoryData {
    public long time;
}
