/*
 * Route type whose target is the VersionUpdateActivity screen class, passed by fully qualified
 * name to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class UpdateActivity extends BaseActivity2 {
    public UpdateActivity() {
        super("com.bratetix.commonapp.module.versioncheck.activity.VersionUpdateActivity");
    }
}
