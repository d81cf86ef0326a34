/*
 * Route opening ExchangeActivity in personalfunc.shouyi.duihuanrecord, beside
 * DuiHuanRecordActivity.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class ExchangeActivity extends BaseActivity2 {
    public ExchangeActivity() {
        super("com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord.ExchangeActivity");
    }
}
