/*
 * Route type that hands the fully qualified name of the UserCheckVisitorActivity screen class to
 * the BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class UserCheckVisitorActivity extends BaseActivity2 {
    public UserCheckVisitorActivity() {
        super("com.bratetix.commonapp.module.user.activity.UserCheckVisitorActivity");
    }
}
