/*
 * Route opening the setting module's AccountAnQuanActivity, whose class name is spelled with a
 * capital Q.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class AccountAnquanActivity extends BaseActivity2 {
    public AccountAnquanActivity() {
        super("com.bratetix.commonapp.module.setting.anquan.AccountAnQuanActivity");
    }
}
