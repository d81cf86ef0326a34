/*
 * Route type that hands the fully qualified name of the identy PIdentityActivity class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class PIdentityActivity extends BaseActivity2 {
    public PIdentityActivity() {
        super("com.bratetix.commonapp.module.identy.PIdentityActivity");
    }
}
