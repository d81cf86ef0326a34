/*
 * Serializable holder of one time value kept as a string.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview.control;

import java.io.Serializable;

public class SecretTimeData implements Serializable {
    public String time;
}
