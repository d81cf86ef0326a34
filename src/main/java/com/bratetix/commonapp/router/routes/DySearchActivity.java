/*
 * Route opening DynamicSearchActivity in dynamic.search, a longer class name than this route's.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class DySearchActivity extends BaseActivity2 {
    public DySearchActivity() {
        super("com.bratetix.commonapp.module.dynamic.search.DynamicSearchActivity");
    }
}
