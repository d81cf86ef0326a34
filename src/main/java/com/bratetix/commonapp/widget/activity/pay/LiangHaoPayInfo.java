/*
 * Adds to PayInfo paytype and the id of the user chosen to receive it.
 */
package com.bratetix.commonapp.widget.activity.pay;

/**
 * Buying a pretty number (PAYTYPE 3), possibly for another user.
 */
public class LiangHaoPayInfo extends PayInfo {
    public String paytype;
    public String chooseuserid;
}
