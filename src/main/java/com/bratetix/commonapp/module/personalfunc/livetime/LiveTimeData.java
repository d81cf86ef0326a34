/*
 * Two public long fields that stay zero until a sender sets them.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

/**
 * 我的直播时长：time1 今天，time2 累计（秒）
 */
public class LiveTimeData {
    public long time1;
    public long time2;
}
