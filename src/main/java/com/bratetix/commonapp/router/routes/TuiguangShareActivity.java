/*
 * Route type that hands the fully qualified name of the widget TuiGuangShareActivity class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class TuiguangShareActivity extends BaseActivity2 {
    public TuiguangShareActivity() {
        super("com.bratetix.commonapp.widget.activity.share.TuiGuangShareActivity");
    }
}
