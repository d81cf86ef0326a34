/*
 * One page of a category's products, tagged with the category it belongs to.
 */
package com.bratetix.commonapp.module.yushang.fragment;

import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.util.ArrayList;

/** A page of one category's products; a null list marks a failed request. */
public class CatesProductListData {
    /**
     * Stamped by queryCateProductList before the request is sent.
     */
    public String cateid;
    public ArrayList<ProductItem> list;
}
