/*
 * Two ProductItem lists in one answer: hot_product and hot_shop.
 */
package com.bratetix.commonapp.pojo.yushang;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class YuShangExtraResponse extends ResponseResult {
    public ArrayList<ProductItem> hot_product;
    public ArrayList<ProductItem> hot_shop;
}
