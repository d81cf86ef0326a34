/*
 * Route type whose target is the yushang MyZhengShuActivity class, passed by fully qualified name
 * to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MyYxtzhengshuActivity extends BaseActivity2 {
    public MyYxtzhengshuActivity() {
        super("com.bratetix.commonapp.module.yushang.activity.MyZhengShuActivity");
    }
}
