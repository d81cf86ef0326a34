/*
 * Route type that hands the fully qualified name of the MyShouYiActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MyShouyiActivity extends BaseActivity2 {
    public MyShouyiActivity() {
        super("com.bratetix.commonapp.module.personalfunc.shouyi.MyShouYiActivity");
    }
}
