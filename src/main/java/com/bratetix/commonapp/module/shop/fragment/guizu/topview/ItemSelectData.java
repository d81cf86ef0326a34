/*
 * position is the tapped index, and type lets subscribers ignore taps from other GuiZuTopView
 * instances.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu.topview;

import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;

/**
 * A nobility tier tapped in GuiZuTopView; type is the view's type.
 */
public class ItemSelectData {
    public int position;
    public GuiZuBuyItem item;
    public int type;
}
