/*
 * Holds the pwdchanged flag and the pwdnew, roomprofile and showtitle strings as public fields.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class RoomSettingInfo implements Serializable {
    public boolean pwdchanged;
    public String pwdnew;
    public String roomprofile;
    public String showtitle;
}
