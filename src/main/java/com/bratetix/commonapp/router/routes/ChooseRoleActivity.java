/*
 * Route opening ChooseRoleActivity in login.role, the package that also holds
 * RoleCYCZNextActivity.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class ChooseRoleActivity extends BaseActivity2 {
    public ChooseRoleActivity() {
        super("com.bratetix.commonapp.module.login.role.ChooseRoleActivity");
    }
}
