/*
 * Route type that hands the fully qualified name of the yushang ProductSearchActivity screen class
 * to the BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class ProductSearchActivity extends BaseActivity2 {
    public ProductSearchActivity() {
        super("com.bratetix.commonapp.module.yushang.activity.search.ProductSearchActivity");
    }
}
