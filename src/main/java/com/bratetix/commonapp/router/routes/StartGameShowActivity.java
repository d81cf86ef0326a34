/*
 * Route type that hands the fully qualified name of the StartGameShowActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class StartGameShowActivity extends BaseActivity2 {
    public StartGameShowActivity() {
        super("com.bratetix.commonapp.module.room.anchor.start.StartGameShowActivity");
    }
}
