package com.bratetix.commonapp.pojo.user.skill;

import java.io.Serializable;

/**
 * One user offering a skill: profile fields, skill_radio and radio_time, and the price per
 * unit_num price_unit.
 */
public class SkillUserItem implements Serializable {
    public String userid;
    public String update_avatar_time;
    public String nickname;
    public String gender;
    public String skill_radio;
    public String radio_time;
    public String skill_name;
    public String price;
    public String unit_num;
    public String price_unit;
    public String skill_type;
}
