/*
 * Subclasses must implement onCateClick, which receives the tapped category item.
 */
package com.bratetix.commonapp.module.yushang.view.cateview;

import com.bratetix.commonapp.pojo.yushang.YSCateItem;

/** Told which product category was tapped. */
public abstract class CateItemClickListener {
    public abstract void onCateClick(YSCateItem tag);
}
