/*
 * Route type that hands the fully qualified name of the SkillUserMainActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class SkillUserMainActivity extends BaseActivity2 {
    public SkillUserMainActivity() {
        super("com.bratetix.commonapp.module.skilluser.SkillUserMainActivity");
    }
}
