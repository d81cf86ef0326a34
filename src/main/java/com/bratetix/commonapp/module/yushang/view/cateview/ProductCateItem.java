/*
 * Wraps one category per cell of the strip.
 */
package com.bratetix.commonapp.module.yushang.view.cateview;

import com.bratetix.commonapp.pojo.yushang.YSCateItem;

/** A cell of the category strip; a null cate is the trailing "more" cell. */
public class ProductCateItem {
    public YSCateItem cate;
}
