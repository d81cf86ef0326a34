/*
 * Route opening BuyLiangHaoActivity from the shop module's fragment.lianghao.buy package by class
 * name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class BuyLianghaoActivity extends BaseActivity2 {
    public BuyLianghaoActivity() {
        super("com.bratetix.commonapp.module.shop.fragment.lianghao.buy.BuyLiangHaoActivity");
    }
}
