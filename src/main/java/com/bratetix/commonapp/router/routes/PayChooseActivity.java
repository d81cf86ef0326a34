/*
 * Route type that hands the fully qualified name of the widget PayChooseActivity class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class PayChooseActivity extends BaseActivity2 {
    public PayChooseActivity() {
        super("com.bratetix.commonapp.widget.activity.pay.PayChooseActivity");
    }
}
