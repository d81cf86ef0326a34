/*
 * Response with the parameters for a WeChat payment, where paytype picks either the mini program
 * path or the app fields partnerid, prepayid, noncestr, timestamp, packageValue and sign.
 */
package com.bratetix.commonapp.pojo.pay;

import com.bratetix.commonapp.pojo.ResponseResult;

public class WxPayResponse extends ResponseResult {
    public String paytype;
    public String appid;
    public String originalId;
    public String path;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String packageValue;
    public String sign;

    /** paytype "program": pay through the WeChat mini program named by originalId and path. */
    public boolean isProgramPay() {
        return "program".equals(paytype);
    }
}
