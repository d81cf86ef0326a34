/*
 * Route opening GuideActivity in the launcher module's guide package.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class GuideActivity extends BaseActivity2 {
    public GuideActivity() {
        super("com.bratetix.commonapp.module.launcher.guide.GuideActivity");
    }
}
