/*
 * Both counts default to 0, which as a delta means no change; the flags default to null, which
 * also means no change.
 */
package com.bratetix.commonapp.module.dynamic.event;

import java.io.Serializable;

/**
 * Posted when a dynamic changes; like_num and comment_num are deltas, the flags are "1" or "0"
 * and null when that flag did not change.
 */
public class NotifyDynamicData implements Serializable {
    public String dynamicId;
    public int like_num;
    public int comment_num;
    public String islike;
    public String iscollect;
    public String isbuy;
}
