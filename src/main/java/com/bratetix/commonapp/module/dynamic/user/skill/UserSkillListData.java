/*
 * Serializable holder tying a SkillEditItem list to the userid and skilltype it was loaded for.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user's skills; skilltype is empty for the whole list and set when one skill type was asked for.
 */
public class UserSkillListData implements Serializable {
    public String userid;
    public String skilltype;
    public ArrayList<SkillEditItem> list;
}
