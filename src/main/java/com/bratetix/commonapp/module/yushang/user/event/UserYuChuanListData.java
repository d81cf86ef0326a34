/*
 * One page of a user's YuChuan items, tagged with userid.
 */
package com.bratetix.commonapp.module.yushang.user.event;

import com.bratetix.commonapp.pojo.yushang.YuChuanItem;

import java.util.ArrayList;

/** A page of one user's boats; a null list marks a failed request. */
public class UserYuChuanListData {
    public String userid;
    public ArrayList<YuChuanItem> list;
}
