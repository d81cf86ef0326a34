/*
 * Route type that hands the fully qualified name of the newsign SignActivity class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class SignActivity extends BaseActivity2 {
    public SignActivity() {
        super("com.bratetix.commonapp.module.sign.newsign.SignActivity");
    }
}
