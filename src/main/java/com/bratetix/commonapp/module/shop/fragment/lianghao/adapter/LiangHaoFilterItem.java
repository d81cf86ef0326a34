/*
 * setChecked writes only this item's isChecked and touches no other item, so keeping one choice
 * checked per filter is up to the caller.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

/**
 * A choice in the pretty number filters: its label and the digit count, price range or sort
 * order it sends; isChecked marks the chosen one.
 */
public class LiangHaoFilterItem {
    public String text;
    public String size;
    public String price;
    public String sort;
    public boolean isChecked;

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
