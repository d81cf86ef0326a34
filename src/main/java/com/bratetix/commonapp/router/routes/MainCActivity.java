/*
 * Route type that hands the fully qualified name of the AttentionMainActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MainCActivity extends BaseActivity2 {
    public MainCActivity() {
        super("com.bratetix.commonapp.module.attention.activity.AttentionMainActivity");
    }
}
