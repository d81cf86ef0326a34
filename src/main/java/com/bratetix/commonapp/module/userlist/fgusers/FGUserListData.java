/*
 * Tags the member list with roomnumber, so a receiver can drop answers meant for another room.
 */
package com.bratetix.commonapp.module.userlist.fgusers;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Event carrying a room's fan group members; list is null when the load failed.
 */
public class FGUserListData implements Serializable {
    public String roomnumber;
    public ArrayList<RoomUser> list;
}
