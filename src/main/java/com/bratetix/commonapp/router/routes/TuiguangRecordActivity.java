/*
 * Route type whose target is the TuiGuangShouyiRecordActivity screen class under shouyi, passed by
 * fully qualified name to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class TuiguangRecordActivity extends BaseActivity2 {
    public TuiguangRecordActivity() {
        super("com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord.TuiGuangShouyiRecordActivity");
    }
}
