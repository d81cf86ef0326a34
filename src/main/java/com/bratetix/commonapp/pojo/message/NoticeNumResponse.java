/*
 * Response whose data is a single string, not a list.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

public class NoticeNumResponse extends ResponseResult {
    public String data;
}
