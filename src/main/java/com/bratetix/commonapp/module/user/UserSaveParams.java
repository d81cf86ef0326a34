/*
 * Plain Serializable holder of seventeen public String fields, all null until assigned, with no
 * logic or checks of its own.
 */
package com.bratetix.commonapp.module.user;

import java.io.Serializable;

public class UserSaveParams implements Serializable {
    public String nickname;
    public String summary;
    public String place;
    public String job;
    public String province;
    public String city;
    public String birthday;
    public String emotion;
    public String xingge;
    public String tizhong;
    public String height;
    public String recommend;
    public String radio_intro;
    public String radio_time;
    public String role;
    public String player;
    public String gender;
}
