/*
 * Route opening BuyVipActivity from the shop module's fragment.vip.buy package by class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class BuyVipActivity extends BaseActivity2 {
    public BuyVipActivity() {
        super("com.bratetix.commonapp.module.shop.fragment.vip.buy.BuyVipActivity");
    }
}
