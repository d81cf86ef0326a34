/*
 * Wraps a list of RoomUser; getData returns the same list, not a copy.
 */
package com.bratetix.commonapp.pojo.user.roomuser;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomUserList implements Serializable {
    public ArrayList<RoomUser> data;

    public ArrayList<RoomUser> getData() {
        return data;
    }
}
