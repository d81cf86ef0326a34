/*
 * Route opening FavVideoListActivity in the dynamic module's activity package by class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class FavVideoListActivity extends BaseActivity2 {
    public FavVideoListActivity() {
        super("com.bratetix.commonapp.module.dynamic.activity.FavVideoListActivity");
    }
}
