/*
 * Holds one MyHorseItem reference, which is null unless the sender sets item.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;

/**
 * 装备了一个座驾的事件，带着装备的座驾
 */
public class MyDaojuEquipEvent {
    public MyHorseItem item;
}
