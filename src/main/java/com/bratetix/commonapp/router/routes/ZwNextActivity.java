/*
 * Route type whose target is the RoleZWNextActivity screen class, passed by fully qualified name
 * to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class ZwNextActivity extends BaseActivity2 {
    public ZwNextActivity() {
        super("com.bratetix.commonapp.module.login.role.RoleZWNextActivity");
    }
}
