/*
 * Response whose data field holds the BagGiftData entries.
 */
package com.bratetix.commonapp.pojo.gift;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class BagListResponse extends ResponseResult {
    public ArrayList<BagGiftData> data;
}
