/*
 * Route opening DuiHuanRecordActivity in personalfunc.shouyi.duihuanrecord, the package that
 * ExchangeActivity's target also uses.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class DuihuanRecordActivity extends BaseActivity2 {
    public DuihuanRecordActivity() {
        super("com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord.DuiHuanRecordActivity");
    }
}
