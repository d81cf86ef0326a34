/*
 * Route type that hands the fully qualified name of the StarMatchActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class StarMatchActivity extends BaseActivity2 {
    public StarMatchActivity() {
        super("com.bratetix.commonapp.module.search.activity.star.StarMatchActivity");
    }
}
