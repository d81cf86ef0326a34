/*
 * Response whose data field holds the SysNewItem entries.
 */
package com.bratetix.commonapp.pojo.message;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class SysNewsListResponse extends ResponseResult {
    public ArrayList<SysNewItem> data;
}
