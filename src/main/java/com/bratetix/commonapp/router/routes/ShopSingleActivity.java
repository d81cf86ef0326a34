/*
 * Route type that hands the fully qualified name of the shop ShopSingleActivity class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class ShopSingleActivity extends BaseActivity2 {
    public ShopSingleActivity() {
        super("com.bratetix.commonapp.module.shop.activity.ShopSingleActivity");
    }
}
