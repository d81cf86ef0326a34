/*
 * Read directly by the event's receiver once the request ends.
 */
package com.bratetix.commonapp.module.yushang.activity.product;

import com.bratetix.commonapp.pojo.yushang.ProductDetailInfo;

/** One product's detail; a null info marks a failed request. */
public class ProductDetailData {
    public ProductDetailInfo info;
}
