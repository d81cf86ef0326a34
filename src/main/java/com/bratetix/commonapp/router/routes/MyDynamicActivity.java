/*
 * Route type that hands the fully qualified name of the MyDynamicActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MyDynamicActivity extends BaseActivity2 {
    public MyDynamicActivity() {
        super("com.bratetix.commonapp.module.dynamic.activity.MyDynamicActivity");
    }
}
