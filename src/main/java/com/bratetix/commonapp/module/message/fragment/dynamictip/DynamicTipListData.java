/*
 * Receivers must use listMode to route the page; list holds that page's NoticeItem entries.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

import com.bratetix.commonapp.pojo.message.NoticeItem;

import java.util.ArrayList;

/**
 * A page of notices: listMode 1 follows, 2 comments and likes on posts.
 */
public class DynamicTipListData {
    public int listMode;
    public ArrayList<NoticeItem> list;
}
