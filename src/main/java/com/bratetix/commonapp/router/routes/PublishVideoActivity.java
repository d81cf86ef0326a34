/*
 * Route type that hands the fully qualified name of the dynamic PublishVideoActivity screen class
 * to the BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class PublishVideoActivity extends BaseActivity2 {
    public PublishVideoActivity() {
        super("com.bratetix.commonapp.module.dynamic.activity.publish.PublishVideoActivity");
    }
}
