/*
 * Passes the PersonalActivity screen class name to BaseActivity2; the PersonalActivity route
 * passes the identical name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MainDActivity extends BaseActivity2 {
    public MainDActivity() {
        super("com.bratetix.commonapp.module.personal.PersonalActivity");
    }
}
