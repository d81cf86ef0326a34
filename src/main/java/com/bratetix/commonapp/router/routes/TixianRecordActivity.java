/*
 * Route type that hands the fully qualified name of the tixianrecord TixianRecordActivity screen
 * class to the BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class TixianRecordActivity extends BaseActivity2 {
    public TixianRecordActivity() {
        super("com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord.TixianRecordActivity");
    }
}
