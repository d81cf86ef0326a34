/*
 * Route type that hands the fully qualified name of the MobileLoginActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MobileLoginActivity extends BaseActivity2 {
    public MobileLoginActivity() {
        super("com.bratetix.commonapp.module.login.login.mobilelogin.MobileLoginActivity");
    }
}
