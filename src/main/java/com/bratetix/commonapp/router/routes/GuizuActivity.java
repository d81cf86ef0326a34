/*
 * Route opening GuiZuActivity in the shop module's activity package.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class GuizuActivity extends BaseActivity2 {
    public GuizuActivity() {
        super("com.bratetix.commonapp.module.shop.activity.GuiZuActivity");
    }
}
