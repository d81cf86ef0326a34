/*
 * Answer carrying a list of YXTZhengShuItem images.
 */
package com.bratetix.commonapp.pojo.yushang;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class YXTZhengShuListResponse extends ResponseResult {
    public ArrayList<YXTZhengShuItem> data;
}
