/*
 * Serializable pair of independent flags, isStartTime and isEndTime, both false by default.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class PkTimeDownData implements Serializable {
    public boolean isStartTime;
    public boolean isEndTime;
}
