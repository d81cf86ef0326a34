/*
 * Route naming the search module's location picker; start retargets the caller's intent to it,
 * keeping its extras.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

/**
 * The map location picker: ActivityRouter has no case for its tag, the app registers this route
 * with putActivity when it starts (App).
 */
public class AmapGetLocationActivity extends BaseActivity2 {
    public AmapGetLocationActivity() {
        super("com.bratetix.commonapp.module.search.activity.AmapGetLocationActivity");
    }
}
