/*
 * Route type that hands the fully qualified name of the MyAdManageActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MyAdManageActivity extends BaseActivity2 {
    public MyAdManageActivity() {
        super("com.bratetix.commonapp.module.lequan_adv.adv.manage.MyAdManageActivity");
    }
}
