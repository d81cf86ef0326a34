/*
 * Route type whose target is the XingTanShouyiRecordActivity screen class, passed by fully
 * qualified name to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class XingtanRecordActivity extends BaseActivity2 {
    public XingtanRecordActivity() {
        super("com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord.XingTanShouyiRecordActivity");
    }
}
