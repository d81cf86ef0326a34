/*
 * Response to sending a gift, returning the balance and giftid values as strings.
 */
package com.bratetix.commonapp.pojo.gift;

import com.bratetix.commonapp.pojo.ResponseResult;

public class SendGiftHttpResponse extends ResponseResult {
    public String balance;
    public String giftid;
}
