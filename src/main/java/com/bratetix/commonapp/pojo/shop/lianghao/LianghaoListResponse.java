/*
 * Answer listing LianghaoItem numbers for sale, plus the androidalitype and androidwxtype strings.
 */
package com.bratetix.commonapp.pojo.shop.lianghao;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LianghaoListResponse extends ResponseResult {
    public ArrayList<LianghaoItem> data;
    public String androidalitype;
    public String androidwxtype;
}
