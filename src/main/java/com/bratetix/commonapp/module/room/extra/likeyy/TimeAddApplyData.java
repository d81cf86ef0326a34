/*
 * Serializable holder of one PKTimeAddApplyInfo in a public field, null until assigned.
 */
package com.bratetix.commonapp.module.room.extra.likeyy;

import java.io.Serializable;
import com.bratetix.live.entity.PKTimeAddApplyInfo;


public class TimeAddApplyData implements Serializable {
    public PKTimeAddApplyInfo info;
}
