/*
 * Route type that hands the fully qualified name of the HomeMainActivity screen class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MainAActivity extends BaseActivity2 {
    public MainAActivity() {
        super("com.bratetix.commonapp.module.home.HomeMainActivity");
    }
}
