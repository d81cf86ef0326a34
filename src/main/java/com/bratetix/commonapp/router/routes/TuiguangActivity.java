/*
 * Route type whose target is the MyTuiGuangActivity screen class, passed by fully qualified name
 * to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class TuiguangActivity extends BaseActivity2 {
    public TuiguangActivity() {
        super("com.bratetix.commonapp.module.personalfunc.tuiguang.MyTuiGuangActivity");
    }
}
