/*
 * The two lists are filled together and read together by the receiver.
 */
package com.bratetix.commonapp.module.yushang.view.extraview;

import com.bratetix.commonapp.pojo.yushang.ProductItem;

import java.util.ArrayList;

/** The market's hot products and hot shops; both null when the request failed. */
public class YSHotData {
    public ArrayList<ProductItem> products;
    public ArrayList<ProductItem> malls;
}
