/*
 * Route type that hands the fully qualified name of the SkillTypeUsersActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class SkillTypeUsersActivity extends BaseActivity2 {
    public SkillTypeUsersActivity() {
        super("com.bratetix.commonapp.module.skilluser.types.SkillTypeUsersActivity");
    }
}
