/*
 * Route opening JiaZuRankActivity, which lives in the rank module rather than in the clan
 * packages.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class JiazuRankActivity extends BaseActivity2 {
    public JiazuRankActivity() {
        super("com.bratetix.commonapp.module.rank.activity.JiaZuRankActivity");
    }
}
