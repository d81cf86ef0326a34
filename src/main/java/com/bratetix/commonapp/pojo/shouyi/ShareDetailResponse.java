/*
 * Answer carrying the ShareRecordItem rows of shared-invitation rewards.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class ShareDetailResponse extends ResponseResult {
    public ArrayList<ShareRecordItem> data;
}
