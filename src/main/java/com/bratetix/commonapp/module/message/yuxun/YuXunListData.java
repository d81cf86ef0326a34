/*
 * Receivers can compare city with the city they asked for before showing the list.
 */
package com.bratetix.commonapp.module.message.yuxun;

import com.bratetix.commonapp.pojo.message.SysNewItem;

import java.util.ArrayList;

/**
 * A page of local news of one city; a null list marks a failed load.
 */
public class YuXunListData {
    public String city;
    public ArrayList<SysNewItem> list;
}
