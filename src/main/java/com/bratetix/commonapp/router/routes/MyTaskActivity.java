/*
 * Route type that hands the fully qualified name of the MyTaskActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MyTaskActivity extends BaseActivity2 {
    public MyTaskActivity() {
        super("com.bratetix.commonapp.module.personalfunc.mytask.MyTaskActivity");
    }
}
