/*
 * Route type that hands the fully qualified name of the MyLiveTimeActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class LiveTimeActivity extends BaseActivity2 {
    public LiveTimeActivity() {
        super("com.bratetix.commonapp.module.personalfunc.livetime.MyLiveTimeActivity");
    }
}
