/*
 * Route opening RoleCYCZNextActivity in login.role, a target named differently from this route.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class CyczNextActivity extends BaseActivity2 {
    public CyczNextActivity() {
        super("com.bratetix.commonapp.module.login.role.RoleCYCZNextActivity");
    }
}
