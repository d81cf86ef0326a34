/*
 * Plain public fields with no logic; readers must check list for null before using it.
 */
package com.bratetix.commonapp.module.message;

import com.bratetix.commonapp.pojo.message.SysNewItem;

import java.util.ArrayList;

/**
 * System messages loaded by MessageHelper; a null list marks a failed load.
 */
public class SysMsgListData {
    /** Only the newest message, for a preview, not a page of the list. */
    public boolean isOnlyLast;
    public ArrayList<SysNewItem> list;
}
