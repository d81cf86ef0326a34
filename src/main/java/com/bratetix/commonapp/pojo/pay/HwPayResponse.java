/*
 * Response carrying the orderid plus the product, app and signing strings for an HwPay payment,
 * exactly as they come back.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

public class HwPayResponse extends ResponseResult {
    public String productName;
    public String productDesc;
    public String appId;
    public String orderid;
    public String hwPayId;
    public String hwsign;
    public String hwprivate_key;
}
