/*
 * Route opening the setting module's BindMobileActivity, next to BindWxActivity in setting.bind.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class BindMobileActivity extends BaseActivity2 {
    public BindMobileActivity() {
        super("com.bratetix.commonapp.module.setting.bind.BindMobileActivity");
    }
}
