/*
 * Route opening BottomMorePlusActivity in the main module's menu package by class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class BtmMorePlusActivity extends BaseActivity2 {
    public BtmMorePlusActivity() {
        super("com.bratetix.commonapp.module.main.menu.BottomMorePlusActivity");
    }
}
