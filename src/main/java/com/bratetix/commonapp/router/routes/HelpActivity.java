/*
 * Route opening HelpActivity in setting.help by its fully qualified class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class HelpActivity extends BaseActivity2 {
    public HelpActivity() {
        super("com.bratetix.commonapp.module.setting.help.HelpActivity");
    }
}
