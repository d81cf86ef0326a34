/*
 * Route opening BalanceRecordActivity, one package below the balance screen, in
 * personalfunc.balance.record.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class BalanceRecordActivity extends BaseActivity2 {
    public BalanceRecordActivity() {
        super("com.bratetix.commonapp.module.personalfunc.balance.record.BalanceRecordActivity");
    }
}
