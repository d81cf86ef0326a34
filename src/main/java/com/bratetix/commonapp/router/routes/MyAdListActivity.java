/*
 * Route type that hands the fully qualified name of the MyAdvListActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MyAdListActivity extends BaseActivity2 {
    public MyAdListActivity() {
        super("com.bratetix.commonapp.module.lequan_adv.adv.MyAdvListActivity");
    }
}
