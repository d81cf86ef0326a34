/*
 * Works out from the three string fields which pay channels a purchase offers. Each need method
 * checks its own field through isPayType, so null or any value other than "h5" or "sdk" hides that
 * channel.
 */
package com.bratetix.commonapp.widget.activity.pay;

import java.io.Serializable;

/**
 * What PayChooseActivity needs of every purchase: how each channel pays ("h5" or "sdk"; any
 * other value means the channel is not offered) and the price in yuan.
 */
public abstract class PayInfo implements Serializable {
    public String alipaytype;
    public String wxpaytype;
    public String hwpaytype;
    public String price;

    public boolean needAliPay() {
        return isPayType(alipaytype);
    }

    public boolean needWxPay() {
        return isPayType(wxpaytype);
    }

    public boolean needHwPay() {
        return isPayType(hwpaytype);
    }

    /**
     * The constants come first, so a null type gives false instead of throwing.
     */
    private static boolean isPayType(String type) {
        return "h5".equals(type) || "sdk".equals(type);
    }
}
