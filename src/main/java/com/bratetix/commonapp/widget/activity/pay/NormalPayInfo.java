/*
 * Adds to PayInfo only the paytype of a purchase made from a web page.
 */
package com.bratetix.commonapp.widget.activity.pay;

/**
 * A purchase started from a web page (PAYTYPE 7).
 */
public class NormalPayInfo extends PayInfo {
    public String paytype;
}
