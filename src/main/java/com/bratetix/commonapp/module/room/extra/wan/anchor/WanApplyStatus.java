/*
 * A holder for one wan request, with a single public field and no behavior.
 */
package com.bratetix.commonapp.module.room.extra.wan.anchor;

import com.bratetix.live.entity.WanApplyInfo;

public class WanApplyStatus {
    public WanApplyInfo info;
}
