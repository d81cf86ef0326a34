/*
 * Serializable holder with one public text field, tip.
 */
package com.bratetix.commonapp.module.room.extra;

import java.io.Serializable;

public class SysInfoData implements Serializable {
    public String tip;
}
