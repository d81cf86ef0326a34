/*
 * Response whose data field holds one GroupInfo.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

public class GroupDetailResponse extends ResponseResult {
    public GroupInfo data;
}
