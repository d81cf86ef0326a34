/*
 * Every tab subscribes to the same class, so each one compares type with its own before using
 * list.
 */
package com.bratetix.commonapp.module.skilluser;

import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;

import java.util.ArrayList;

/**
 * A page of the skill user list posted on EventBus; type tells the tab that asked (0 hot, 1 new, 2 near).
 */
public class SkillUserListData {
    public int type;
    public ArrayList<SkillUserItem> list;
}
