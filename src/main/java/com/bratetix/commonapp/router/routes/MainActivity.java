/*
 * Route type that hands the fully qualified name of the main MainActivity screen class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MainActivity extends BaseActivity2 {
    public MainActivity() {
        super("com.bratetix.commonapp.module.main.MainActivity");
    }
}
