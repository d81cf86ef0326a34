/*
 * Route type that hands the fully qualified name of the OtoJudgeActivity screen class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class OtoJudgeActivity extends BaseActivity2 {
    public OtoJudgeActivity() {
        super("com.bratetix.commonapp.module.oto.judge.OtoJudgeActivity");
    }
}
