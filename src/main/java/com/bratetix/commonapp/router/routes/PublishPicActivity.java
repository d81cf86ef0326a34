/*
 * Route type that hands the fully qualified name of the PublishPicActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class PublishPicActivity extends BaseActivity2 {
    public PublishPicActivity() {
        super("com.bratetix.commonapp.module.dynamic.activity.publish.PublishPicActivity");
    }
}
