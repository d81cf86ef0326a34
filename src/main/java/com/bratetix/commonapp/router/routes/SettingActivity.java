/*
 * Route type that hands the fully qualified name of the SettingActivity screen class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class SettingActivity extends BaseActivity2 {
    public SettingActivity() {
        super("com.bratetix.commonapp.module.setting.SettingActivity");
    }
}
