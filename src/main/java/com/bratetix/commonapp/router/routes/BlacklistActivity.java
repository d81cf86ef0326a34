/*
 * Route opening BlackListActivity under the userlist.black package by its full class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class BlacklistActivity extends BaseActivity2 {
    public BlacklistActivity() {
        super("com.bratetix.commonapp.module.userlist.black.BlackListActivity");
    }
}
