/*
 * Route opening CityLiveActivity, which sits directly in the citylive module package.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class CityLiveActivity extends BaseActivity2 {
    public CityLiveActivity() {
        super("com.bratetix.commonapp.module.citylive.CityLiveActivity");
    }
}
