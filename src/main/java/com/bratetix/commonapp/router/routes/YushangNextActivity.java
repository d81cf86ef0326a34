/*
 * Route type whose target is the RoleYuShangNextActivity screen class, passed by fully qualified
 * name to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class YushangNextActivity extends BaseActivity2 {
    public YushangNextActivity() {
        super("com.bratetix.commonapp.module.login.role.RoleYuShangNextActivity");
    }
}
