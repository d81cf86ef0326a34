/*
 * Guard list of one room as posted on the event bus, together with whether the current user is one
 * of its guards.
 */
package com.bratetix.commonapp.module.userlist.roomuser;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.ListUtil;

public class GuardListData implements Serializable {
    public ArrayList<RoomUser> list;
    public String roomnumber;
    public String userid;
    public boolean isGuard;//用户是否是当前房间的守护

    /**
     * Returns the count as text: "0" for a null or empty list, and "5" for five guards.
     */
    public String listNum() {
        String listNum = "0";
        if (!ListUtil.isEmptyOrNull(list)) {
            listNum = String.valueOf(list.size());
        }
        return listNum;
    }
}
