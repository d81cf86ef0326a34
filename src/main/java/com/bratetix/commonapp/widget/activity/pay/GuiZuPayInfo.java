/*
 * Adds to PayInfo the id of the rank being bought.
 */
package com.bratetix.commonapp.widget.activity.pay;

/**
 * Buying a nobility rank (PAYTYPE 0).
 */
public class GuiZuPayInfo extends PayInfo {
    public String guizuid;
}
