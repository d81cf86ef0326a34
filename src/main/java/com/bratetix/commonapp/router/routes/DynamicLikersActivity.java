/*
 * Route opening DynamicLikersActivity in dynamic.likers by its fully qualified class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class DynamicLikersActivity extends BaseActivity2 {
    public DynamicLikersActivity() {
        super("com.bratetix.commonapp.module.dynamic.likers.DynamicLikersActivity");
    }
}
