/*
 * Route type that hands the fully qualified name of the OtoUserInfoActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class OtoUserInfoActivity extends BaseActivity2 {
    public OtoUserInfoActivity() {
        super("com.bratetix.commonapp.module.oto.user.OtoUserInfoActivity");
    }
}
