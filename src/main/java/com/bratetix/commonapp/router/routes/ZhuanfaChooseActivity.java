/*
 * Route type whose target is the ZhuanFaChooseActivity screen class, passed by fully qualified
 * name to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class ZhuanfaChooseActivity extends BaseActivity2 {
    public ZhuanfaChooseActivity() {
        super("com.bratetix.commonapp.module.message.plus.ZhuanFaChooseActivity");
    }
}
