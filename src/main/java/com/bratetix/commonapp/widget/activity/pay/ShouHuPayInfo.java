/*
 * Carries the guardian id, its type and the anchor's id alongside the inherited channel and price
 * fields.
 */
package com.bratetix.commonapp.widget.activity.pay;

/**
 * Buying a guardian for an anchor (PAYTYPE 1).
 */
public class ShouHuPayInfo extends PayInfo {
    public String shouhuid;
    public String shouhutype;
    public String zhuboid;
}
