package com.bratetix.commonapp.module.dynamic.user.skill.comment;

import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The event of one page of a skill's order comments: the skill and user it answers, list null when
 * the load failed. SkillHelper makes one for each request.
 */
public class SkillCommentListData implements Serializable {
    public String skill;
    public String userid;
    public ArrayList<SkillCommentItem> list;
}
