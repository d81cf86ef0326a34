/*
 * Answer carrying a list of YSCateItem categories.
 */
package com.bratetix.commonapp.pojo.yushang;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class YSCateListResponse extends ResponseResult {
    public ArrayList<YSCateItem> data;
}
