/*
 * Adds to PayInfo the advert id and the anchor it is for.
 */
package com.bratetix.commonapp.widget.activity.pay;

/**
 * Buying a coupon advert in an anchor's room (PAYTYPE 4).
 */
public class LQAdvPayInfo extends PayInfo {
    public String lqadvid;
    public String zhuboid;
}
