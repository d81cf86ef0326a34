/*
 * Route type that hands the fully qualified name of the OtoListMainActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class OtoListMainActivity extends BaseActivity2 {
    public OtoListMainActivity() {
        super("com.bratetix.commonapp.module.oto.list.OtoListMainActivity");
    }
}
