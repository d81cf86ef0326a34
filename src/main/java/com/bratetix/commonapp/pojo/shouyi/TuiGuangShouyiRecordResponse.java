/*
 * Answer carrying the TuiGuangShouyiRecordItem rows of promotion earnings.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class TuiGuangShouyiRecordResponse extends ResponseResult {
    public ArrayList<TuiGuangShouyiRecordItem> data;
}
