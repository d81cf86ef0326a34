/*
 * Route type whose target is the yushang product FaBuActivity class, passed by fully qualified
 * name to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class ProductFbActivity extends BaseActivity2 {
    public ProductFbActivity() {
        super("com.bratetix.commonapp.module.yushang.activity.product.FaBuActivity");
    }
}
