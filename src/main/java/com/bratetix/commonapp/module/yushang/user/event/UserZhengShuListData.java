/*
 * One page of a user's ZhengShu items, tagged with userid.
 */
package com.bratetix.commonapp.module.yushang.user.event;

import com.bratetix.commonapp.pojo.yushang.YXTZhengShuItem;

import java.util.ArrayList;

/** A page of one user's certificates; a null list marks a failed request. */
public class UserZhengShuListData {
    public String userid;
    public ArrayList<YXTZhengShuItem> list;
}
