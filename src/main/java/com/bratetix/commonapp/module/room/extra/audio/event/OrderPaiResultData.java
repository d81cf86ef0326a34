/*
 * Serializable pair of flags, success and recreate, both false on a new instance.
 */
package com.bratetix.commonapp.module.room.extra.audio.event;

import java.io.Serializable;

public class OrderPaiResultData implements Serializable {
    public boolean success;
    public boolean recreate;
}
