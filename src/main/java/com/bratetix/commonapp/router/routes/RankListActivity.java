/*
 * Route type whose target is the RankSingleActivity screen class, passed by fully qualified name
 * to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class RankListActivity extends BaseActivity2 {
    public RankListActivity() {
        super("com.bratetix.commonapp.module.rank.activity.RankSingleActivity");
    }
}
