/*
 * Passes the PersonalActivity screen class name to BaseActivity2; the MainDActivity route passes
 * the identical name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class PersonalActivity extends BaseActivity2 {
    public PersonalActivity() {
        super("com.bratetix.commonapp.module.personal.PersonalActivity");
    }
}
