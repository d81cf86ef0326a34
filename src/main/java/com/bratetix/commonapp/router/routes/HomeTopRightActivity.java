/*
 * Route opening DynamicExtraMainActivity in the dynamic module, not a class in any home package.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class HomeTopRightActivity extends BaseActivity2 {
    public HomeTopRightActivity() {
        super("com.bratetix.commonapp.module.dynamic.activity.DynamicExtraMainActivity");
    }
}
