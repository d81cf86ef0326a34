/*
 * Route opening AccountProtectActivity under login.protect; the target class name differs from
 * this route's name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class AccountVerifyActivity extends BaseActivity2 {
    public AccountVerifyActivity() {
        super("com.bratetix.commonapp.module.login.protect.AccountProtectActivity");
    }
}
