/*
 * Serializable value object carrying a single public tip string and nothing else.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class AlertShouHuData implements Serializable {
    public String tip;
}
