/*
 * Route type that hands the fully qualified name of the hobby SelfHobbyActivity class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class SelfHobbyActivity extends BaseActivity2 {
    public SelfHobbyActivity() {
        super("com.bratetix.commonapp.module.editinfo.widget.hobby.SelfHobbyActivity");
    }
}
