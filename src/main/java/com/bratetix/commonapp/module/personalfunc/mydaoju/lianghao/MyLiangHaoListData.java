/*
 * Wraps one loaded MyLiangHaoItem list so the whole result travels as a single object; an empty
 * list still counts as a result, unlike null.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;

import java.util.ArrayList;

/**
 * 我的靓号列表结果，list为null表示请求失败
 */
public class MyLiangHaoListData {
    public ArrayList<MyLiangHaoItem> list;
}
