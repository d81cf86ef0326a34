/*
 * Route type that hands the fully qualified name of the taglive NewLiveActvity class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class NewLiveActivity extends BaseActivity2 {
    public NewLiveActivity() {
        super("com.bratetix.commonapp.module.taglive.NewLiveActvity");
    }
}
