/*
 * Serializable holder of one public text field, tip, with no behaviour.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class AlertChargeData implements Serializable {
    public String tip;
}
