/*
 * Route type whose target is the WelcomImgActivity screen class, passed by fully qualified name to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class WelcomeActivity extends BaseActivity2 {
    public WelcomeActivity() {
        super("com.bratetix.commonapp.module.launcher.welcome.WelcomImgActivity");
    }
}
