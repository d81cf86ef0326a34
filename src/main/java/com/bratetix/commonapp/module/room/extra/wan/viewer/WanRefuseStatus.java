/*
 * A holder for one wan refusal, with a single public field and no behavior.
 */
package com.bratetix.commonapp.module.room.extra.wan.viewer;

import com.bratetix.live.entity.WanRefuseInfo;

public class WanRefuseStatus {
    public WanRefuseInfo info;
}
