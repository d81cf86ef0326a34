/*
 * Route opening the search module's AmapSearchPoiActivity, beside the location picker in the same
 * package.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class AmapSearchPoiActivity extends BaseActivity2 {
    public AmapSearchPoiActivity() {
        super("com.bratetix.commonapp.module.search.activity.AmapSearchPoiActivity");
    }
}
