/*
 * Route type whose target is the UserTiXianActivity screen class, passed by fully qualified name
 * to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class UserTixianActivity extends BaseActivity2 {
    public UserTixianActivity() {
        super("com.bratetix.commonapp.module.personalfunc.shouyi.UserTiXianActivity");
    }
}
