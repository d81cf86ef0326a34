/*
 * Route type that hands the fully qualified name of the login LoginActivity screen class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class LoginActivity extends BaseActivity2 {
    public LoginActivity() {
        super("com.bratetix.commonapp.module.login.login.LoginActivity");
    }
}
