/*
 * Route type that hands the fully qualified name of the usergift UserGiftListActivity screen class
 * to the BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class UserGiftListActivity extends BaseActivity2 {
    public UserGiftListActivity() {
        super("com.bratetix.commonapp.module.user.activity.usergift.UserGiftListActivity");
    }
}
