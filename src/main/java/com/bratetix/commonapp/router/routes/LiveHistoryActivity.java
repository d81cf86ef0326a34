/*
 * Route opening HistoryLiveTimeActivity in personalfunc.livetime, a class named differently from
 * this route.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class LiveHistoryActivity extends BaseActivity2 {
    public LiveHistoryActivity() {
        super("com.bratetix.commonapp.module.personalfunc.livetime.HistoryLiveTimeActivity");
    }
}
