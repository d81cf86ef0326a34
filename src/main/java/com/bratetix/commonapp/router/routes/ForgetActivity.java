/*
 * Route opening ForgetActivity in login.password.forget by its fully qualified class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class ForgetActivity extends BaseActivity2 {
    public ForgetActivity() {
        super("com.bratetix.commonapp.module.login.password.forget.ForgetActivity");
    }
}
