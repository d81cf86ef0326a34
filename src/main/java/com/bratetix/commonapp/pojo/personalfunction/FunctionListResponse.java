/*
 * Response with two FunctionItem lists, data_top and data, which are decoded separately from the
 * same payload.
 */
package com.bratetix.commonapp.pojo.personalfunction;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class FunctionListResponse extends ResponseResult {
    public ArrayList<FunctionItem> data;
    public ArrayList<FunctionItem> data_top;
}
