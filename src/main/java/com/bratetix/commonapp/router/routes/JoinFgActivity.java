/*
 * Route opening JoinFGHalfActivity in shop.activity.fansgroup by its fully qualified class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class JoinFgActivity extends BaseActivity2 {
    public JoinFgActivity() {
        super("com.bratetix.commonapp.module.shop.activity.fansgroup.JoinFGHalfActivity");
    }
}
