/*
 * Route type that hands the fully qualified name of the UserInfoActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class UserInfoActivity extends BaseActivity2 {
    public UserInfoActivity() {
        super("com.bratetix.commonapp.module.user.activity.UserInfoActivity");
    }
}
