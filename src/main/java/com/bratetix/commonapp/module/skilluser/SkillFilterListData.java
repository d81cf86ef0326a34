/*
 * It has no type field, so every subscriber of this class receives each filtered page.
 */
package com.bratetix.commonapp.module.skilluser;

import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;

import java.util.ArrayList;

/**
 * A page of the filtered skill user list (one skill type) posted on EventBus.
 */
public class SkillFilterListData {
    public ArrayList<SkillUserItem> list;
}
