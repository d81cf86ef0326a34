/*
 * Serializable holder of one flag, isOn, false until assigned.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class VideoPauseData implements Serializable {
    public boolean isOn;
}
