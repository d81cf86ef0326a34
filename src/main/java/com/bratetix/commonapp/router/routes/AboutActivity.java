/*
 * Route whose start methods open the setting module's AboutActivity by class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class AboutActivity extends BaseActivity2 {
    public AboutActivity() {
        super("com.bratetix.commonapp.module.setting.about.AboutActivity");
    }
}
