/*
 * Route opening BindWxActivity in setting.bind, the same package as the mobile binding screen.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class BindWxActivity extends BaseActivity2 {
    public BindWxActivity() {
        super("com.bratetix.commonapp.module.setting.bind.BindWxActivity");
    }
}
