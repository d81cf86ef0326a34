/*
 * Plain holder for one mutable checked flag, read and written directly.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

public class CheckState {
    public boolean checked;
}
