/*
 * Route type whose target is the SkillDetailEditActivity screen class, passed by fully qualified
 * name to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class SkillUpActivity extends BaseActivity2 {
    public SkillUpActivity() {
        super("com.bratetix.commonapp.module.user.skill.mineedit.up.SkillDetailEditActivity");
    }
}
