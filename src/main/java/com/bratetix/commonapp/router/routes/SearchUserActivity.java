/*
 * Route type that hands the fully qualified name of the SearchUserActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class SearchUserActivity extends BaseActivity2 {
    public SearchUserActivity() {
        super("com.bratetix.commonapp.module.search.activity.SearchUserActivity");
    }
}
