/*
 * Serializable wrapper holding one PKApplyInfo in its public info field.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;
import com.bratetix.live.entity.PKApplyInfo;


public class PKFromZhuBoData implements Serializable {
    public PKApplyInfo info;
}
