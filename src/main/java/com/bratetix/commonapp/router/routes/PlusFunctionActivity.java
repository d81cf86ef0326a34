/*
 * Route type that hands the fully qualified name of the room PlusFunctionActivity class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class PlusFunctionActivity extends BaseActivity2 {
    public PlusFunctionActivity() {
        super("com.bratetix.commonapp.module.room.PlusFunctionActivity");
    }
}
