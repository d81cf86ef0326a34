/*
 * Route type that hands the fully qualified name of the PublishTxtActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class PublishTxtActivity extends BaseActivity2 {
    public PublishTxtActivity() {
        super("com.bratetix.commonapp.module.dynamic.activity.publish.PublishTxtActivity");
    }
}
