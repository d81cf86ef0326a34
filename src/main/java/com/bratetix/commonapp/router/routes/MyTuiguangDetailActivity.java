/*
 * Route type that hands the fully qualified name of the MyTuiGuangDetailActivity screen class to
 * the BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MyTuiguangDetailActivity extends BaseActivity2 {
    public MyTuiguangDetailActivity() {
        super("com.bratetix.commonapp.module.personalfunc.tuiguang.MyTuiGuangDetailActivity");
    }
}
