/*
 * Route type that hands the fully qualified name of the UserContributionActivity screen class to
 * the BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class UserContributionActivity extends BaseActivity2 {
    public UserContributionActivity() {
        super("com.bratetix.commonapp.module.user.activity.UserContributionActivity");
    }
}
