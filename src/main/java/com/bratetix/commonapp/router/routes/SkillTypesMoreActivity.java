/*
 * Route type that hands the fully qualified name of the SkillTypesMoreActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class SkillTypesMoreActivity extends BaseActivity2 {
    public SkillTypesMoreActivity() {
        super("com.bratetix.commonapp.module.skilluser.types.SkillTypesMoreActivity");
    }
}
