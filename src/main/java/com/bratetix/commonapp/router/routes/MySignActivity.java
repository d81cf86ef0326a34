/*
 * Route type that hands the fully qualified name of the oldsign MySignActivity class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MySignActivity extends BaseActivity2 {
    public MySignActivity() {
        super("com.bratetix.commonapp.module.sign.oldsign.MySignActivity");
    }
}
