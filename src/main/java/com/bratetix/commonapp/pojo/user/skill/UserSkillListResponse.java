/*
 * Answer carrying a list of SkillEditItem skills of one user.
 */
package com.bratetix.commonapp.pojo.user.skill;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class UserSkillListResponse extends ResponseResult {
    public ArrayList<SkillEditItem> data;
}
