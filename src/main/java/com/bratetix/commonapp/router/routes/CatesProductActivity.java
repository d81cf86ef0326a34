/*
 * Route opening CatesProductActivity in the yushang module's activity.search package by class
 * name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class CatesProductActivity extends BaseActivity2 {
    public CatesProductActivity() {
        super("com.bratetix.commonapp.module.yushang.activity.search.CatesProductActivity");
    }
}
