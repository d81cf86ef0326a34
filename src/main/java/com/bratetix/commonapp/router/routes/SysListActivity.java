/*
 * Route type that hands the fully qualified name of the SysListActivity screen class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class SysListActivity extends BaseActivity2 {
    public SysListActivity() {
        super("com.bratetix.commonapp.module.message.sys.SysListActivity");
    }
}
