/*
 * Route opening DynamicDetailActivity in the dynamic module's activity package by class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class DynamicDetailActivity extends BaseActivity2 {
    public DynamicDetailActivity() {
        super("com.bratetix.commonapp.module.dynamic.activity.DynamicDetailActivity");
    }
}
