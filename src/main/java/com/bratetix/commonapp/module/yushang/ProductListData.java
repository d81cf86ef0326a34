/*
 * One page of market products, read directly by the receiver of the event.
 */
package com.bratetix.commonapp.module.yushang;

import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.util.ArrayList;

/** The market's product page; a null list marks a failed request. */
public class ProductListData {
    public ArrayList<ProductItem> list;
}
