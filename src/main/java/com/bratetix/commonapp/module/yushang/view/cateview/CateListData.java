/*
 * Every category in one list, read directly by the event's receiver.
 */
package com.bratetix.commonapp.module.yushang.view.cateview;

import com.bratetix.commonapp.pojo.yushang.YSCateItem;

import java.util.ArrayList;

/** The market's categories; a null list marks a failed request. */
public class CateListData {
    public ArrayList<YSCateItem> list;
}
