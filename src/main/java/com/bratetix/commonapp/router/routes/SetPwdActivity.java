/*
 * Route type that hands the fully qualified name of the password reset SetPwdActivity class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class SetPwdActivity extends BaseActivity2 {
    public SetPwdActivity() {
        super("com.bratetix.commonapp.module.login.password.reset.SetPwdActivity");
    }
}
