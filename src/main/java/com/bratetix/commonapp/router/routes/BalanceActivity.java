/*
 * Route opening MyBalanceActivity in personalfunc.balance by its fully qualified class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class BalanceActivity extends BaseActivity2 {
    public BalanceActivity() {
        super("com.bratetix.commonapp.module.personalfunc.balance.MyBalanceActivity");
    }
}
