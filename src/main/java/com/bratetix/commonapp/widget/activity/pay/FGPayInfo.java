/*
 * Adds to PayInfo the gift id and the target user's id.
 */
package com.bratetix.commonapp.widget.activity.pay;

/**
 * Buying a room manager place for a user (PAYTYPE 6).
 */
public class FGPayInfo extends PayInfo {
    public String giftid;
    public String userid;
}
