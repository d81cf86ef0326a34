/*
 * Route type that hands the fully qualified name of the MyZuoJiaActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MyZuojiaActivity extends BaseActivity2 {
    public MyZuojiaActivity() {
        super("com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaActivity");
    }
}
