/*
 * Route type that hands the fully qualified name of the anchor StartShowActivity class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class StartShowActivity extends BaseActivity2 {
    public StartShowActivity() {
        super("com.bratetix.commonapp.module.room.anchor.start.StartShowActivity");
    }
}
