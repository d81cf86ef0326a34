/*
 * Route type that hands the fully qualified name of the SearchResultActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class SearchResultActivity extends BaseActivity2 {
    public SearchResultActivity() {
        super("com.bratetix.commonapp.module.search.activity.SearchResultActivity");
    }
}
