/*
 * Adds to PayInfo the paytype field for a balance top-up.
 */
package com.bratetix.commonapp.widget.activity.pay;

/**
 * Top-up of the balance (PAYTYPE 2); paytype names what is charged.
 */
public class ChargePayInfo extends PayInfo {
    public String paytype;
}
