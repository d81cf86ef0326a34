/*
 * Event holder with two public string fields, price and mode, both null until set.
 */
package com.bratetix.commonapp.module.room.dialog.paymode;

/** Posted when the anchor starts the pay mode: the price a viewer pays and the mode. */
public class PayBeginTipShowData {
    public String price;
    public String mode;
}
