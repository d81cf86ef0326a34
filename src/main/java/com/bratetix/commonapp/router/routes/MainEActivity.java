/*
 * Route type that hands the fully qualified name of the RankMainActivity screen class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MainEActivity extends BaseActivity2 {
    public MainEActivity() {
        super("com.bratetix.commonapp.module.rank.activity.RankMainActivity");
    }
}
