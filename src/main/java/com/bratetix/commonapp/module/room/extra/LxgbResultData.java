/*
 * Serializable holder of a single flag, isLxgbOn, false until set.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class LxgbResultData implements Serializable {
    public boolean isLxgbOn;
}
