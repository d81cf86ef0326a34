/*
 * Route opening ClearCacheActivity, which sits directly in the setting module package.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class ClearCacheActivity extends BaseActivity2 {
    public ClearCacheActivity() {
        super("com.bratetix.commonapp.module.setting.ClearCacheActivity");
    }
}
