/*
 * Room user list that RoomUserListLoader.requestGuiZuList fills with roomnumber and list, then
 * posts on the event bus.
 */
package com.bratetix.commonapp.module.userlist.roomuser;

import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;

import java.io.Serializable;
import java.util.ArrayList;

public class GuiZuListData implements Serializable {
    public ArrayList<RoomUser> list;
    public String roomnumber;
    public String userid;
    public boolean isGuard;

}
