/*
 * Serializable holder of one flag, isLeave, which is false on a new instance.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class AnchorLeaveData implements Serializable {
    public boolean isLeave;
}
