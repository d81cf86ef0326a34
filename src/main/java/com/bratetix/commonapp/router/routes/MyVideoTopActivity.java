/*
 * Route type that hands the fully qualified name of the videotop MyVideoTopActivity class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MyVideoTopActivity extends BaseActivity2 {
    public MyVideoTopActivity() {
        super("com.bratetix.commonapp.module.lequan_adv.videotop.list.MyVideoTopActivity");
    }
}
