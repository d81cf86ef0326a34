/*
 * Subscribers null-check list before use, because a failed load posts null rather than throwing.
 */
package com.bratetix.commonapp.module.skilluser.view;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import java.util.ArrayList;

/** All skill types (SkillHelper.loadAllSkillTypes); list is null when the load failed. */
public class AllSkillTypeData {
    public ArrayList<SkillEditItem> list;
}
