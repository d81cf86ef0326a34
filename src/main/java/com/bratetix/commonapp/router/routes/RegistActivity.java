/*
 * Route type that hands the fully qualified name of the RegistActivity screen class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class RegistActivity extends BaseActivity2 {
    public RegistActivity() {
        super("com.bratetix.commonapp.module.login.regist.RegistActivity");
    }
}
