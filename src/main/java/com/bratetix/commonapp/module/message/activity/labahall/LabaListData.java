/*
 * A single plain list with no logic, null until filled.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import com.bratetix.commonapp.pojo.laba.LaBaItemData;

import java.util.ArrayList;

/**
 * The horn hall's lines, newest first.
 */
public class LabaListData {
    public ArrayList<LaBaItemData> list;
}
