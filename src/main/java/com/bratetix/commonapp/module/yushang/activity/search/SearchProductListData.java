/*
 * One page of search results, read directly by the event's receiver.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.util.ArrayList;

/** A page of product search results; a null list marks a failed request. */
public class SearchProductListData {
    public ArrayList<ProductItem> list;
}
