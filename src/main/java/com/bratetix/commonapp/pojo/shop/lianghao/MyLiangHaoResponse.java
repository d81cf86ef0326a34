/*
 * Answer carrying a list of MyLiangHaoItem entries owned by the user.
 */
package com.bratetix.commonapp.pojo.shop.lianghao;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class MyLiangHaoResponse extends ResponseResult {
    public ArrayList<MyLiangHaoItem> data;
}
