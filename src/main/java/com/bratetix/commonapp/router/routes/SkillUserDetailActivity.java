/*
 * Route type whose target is the UserSkillDetailActivity screen class, passed by fully qualified
 * name to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class SkillUserDetailActivity extends BaseActivity2 {
    public SkillUserDetailActivity() {
        super("com.bratetix.commonapp.module.user.skill.UserSkillDetailActivity");
    }
}
