/*
 * androidalitype and androidwxtype ride along with each page as plain Strings. Subscribers
 * null-check list, because null marks a failed load rather than an empty page.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;

import java.util.ArrayList;

/**
 * A page of pretty numbers posted by HotListHelper, with the pay types; list is null when the load
 * failed.
 */
public class LiangHaoListData {
    public ArrayList<LianghaoItem> list;
    public String androidalitype;
    public String androidwxtype;
}
