/*
 * Route type whose target is the SkillOtherEditActivity screen class, not a price-named class,
 * passed by fully qualified name to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class SkillPriceActivity extends BaseActivity2 {
    public SkillPriceActivity() {
        super("com.bratetix.commonapp.module.user.skill.mineedit.edit.SkillOtherEditActivity");
    }
}
