/*
 * Serializable bundle of voice room settings held in public fields. A new instance has pwdstatus
 * 0, the same value keepPwd writes, so the password is kept unless setPwd or clearPwd is called.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import java.io.Serializable;

/**
 * The voice room settings the owner confirmed; pwdstatus tells the room whether its password is
 * kept (0), turned on (1) or turned off (2).
 */
public class ChangeRoomSettingData implements Serializable {
    public String roomprofile;
    public String showtitle;
    public boolean roomtypechanged;
    public String roomtype;
    public String cateid;
    public int pwdstatus;

    public void keepPwd() {
        pwdstatus = 0;
    }

    public void setPwd() {
        pwdstatus = 1;
    }

    public void clearPwd() {
        pwdstatus = 2;
    }
}
