/*
 * A null skill marks the "more" cell, so binding code checks skill before reading it.
 */
package com.bratetix.commonapp.module.skilluser.view;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

/** A cell of SkillTypesView: a skill type, or with none the "more" cell. */
public class SkillTypeItem {
    public SkillEditItem skill;
}
