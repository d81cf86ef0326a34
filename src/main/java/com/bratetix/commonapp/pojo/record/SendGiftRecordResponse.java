/*
 * Response with the sent-gift records in items and a bullet_count string kept beside them.
 */
package com.bratetix.commonapp.pojo.record;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class SendGiftRecordResponse extends ResponseResult {
    public ArrayList<SendRecordItem> items;
    public String bullet_count;
}
