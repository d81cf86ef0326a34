/*
 * Route type that hands the fully qualified name of the MySkillListActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MySkillListActivity extends BaseActivity2 {
    public MySkillListActivity() {
        super("com.bratetix.commonapp.module.user.skill.mineedit.MySkillListActivity");
    }
}
