/*
 * Wraps one loaded list of MyHorseItem so the whole result can be passed around as one object.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;

import java.util.ArrayList;

/**
 * 我的座驾列表结果，list为null表示请求失败
 */
public class MyZuoJiaListData {
    public ArrayList<MyHorseItem> list;
}
