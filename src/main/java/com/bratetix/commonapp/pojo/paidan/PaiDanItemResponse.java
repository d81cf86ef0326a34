/*
 * Response whose data field holds one OrderInfo.
 */
package com.bratetix.commonapp.pojo.paidan;

import com.bratetix.commonapp.pojo.ResponseResult;

public class PaiDanItemResponse extends ResponseResult {
    public OrderInfo data;
}
