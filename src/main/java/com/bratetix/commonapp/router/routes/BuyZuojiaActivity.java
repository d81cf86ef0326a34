/*
 * Route opening BuyZuoJiaActivity from the shop module's fragment.zuojia.buy package by class
 * name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class BuyZuojiaActivity extends BaseActivity2 {
    public BuyZuojiaActivity() {
        super("com.bratetix.commonapp.module.shop.fragment.zuojia.buy.BuyZuoJiaActivity");
    }
}
