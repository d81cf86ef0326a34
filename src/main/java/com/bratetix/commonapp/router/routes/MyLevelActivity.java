/*
 * Route type that hands the fully qualified name of the MyLevelActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MyLevelActivity extends BaseActivity2 {
    public MyLevelActivity() {
        super("com.bratetix.commonapp.module.personalfunc.level.MyLevelActivity");
    }
}
