/*
 * Route opening CityChooseActivity in the city module's activity package by class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class CityChooseActivity extends BaseActivity2 {
    public CityChooseActivity() {
        super("com.bratetix.commonapp.module.city.activity.CityChooseActivity");
    }
}
