/*
 * Route type whose target is the RegistEditInfoActivity screen class, passed by fully qualified
 * name to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class RegistEditActivity extends BaseActivity2 {
    public RegistEditActivity() {
        super("com.bratetix.commonapp.module.login.regist.RegistEditInfoActivity");
    }
}
