/*
 * Subscribers cannot tell an empty skill set from a failed load, because both arrive as null.
 */
package com.bratetix.commonapp.module.user.skill.mineedit;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import java.util.ArrayList;

/** My skills (SkillHelper.loadSkillTypes), approved ones first; skills is null when there are none or the load failed. */
public class SkillTypesData {
    public ArrayList<SkillEditItem> skills;
}
