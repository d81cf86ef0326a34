/*
 * Response whose data field holds the NoticeItem entries.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class NoticeListResponse extends ResponseResult {
    public ArrayList<NoticeItem> data;
}
