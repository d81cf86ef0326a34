/*
 * One top tab of the friend list with type, name and selection.
 */
package com.bratetix.commonapp.pojo.user.friend;

import java.io.Serializable;

public class FriendTopItem implements Serializable {
    public boolean selected;
    public String type;
    public String name;
}
