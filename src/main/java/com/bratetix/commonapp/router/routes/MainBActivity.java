/*
 * Route type that hands the fully qualified name of the DynamicMainActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MainBActivity extends BaseActivity2 {
    public MainBActivity() {
        super("com.bratetix.commonapp.module.dynamic.activity.DynamicMainActivity");
    }
}
