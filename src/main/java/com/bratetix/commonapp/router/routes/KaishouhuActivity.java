/*
 * Route opening KaiShouHuActivity in shop.activity.shouhu by its fully qualified class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class KaishouhuActivity extends BaseActivity2 {
    public KaishouhuActivity() {
        super("com.bratetix.commonapp.module.shop.activity.shouhu.KaiShouHuActivity");
    }
}
